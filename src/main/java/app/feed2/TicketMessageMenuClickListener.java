package app.feed2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.model.ticket.TicketMessage;

import com.eltelor.presentation.support.ticket.DeleteMenuFragment;
import com.eltelor.presentation.support.ticket.MessageMenuListener;
import com.eltelor.presentation.support.ticket.TicketAdapter;

/**
 * Opens a ticket message's delete menu. Type 3 of the merged PostClickListener: no code in the
 * checkout constructs that type (the ticket screen's message rows use feed.MenuClickListener, which
 * does the same through DeleteMenuFragment.listener; this one sets a menuListener field that the
 * fragment lacks), so it stands here, out of the build.
 */
public final class TicketMessageMenuClickListener implements View.OnClickListener {
    public final Object target;
    public final Object data;

    public TicketMessageMenuClickListener(Object target, Object data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        TicketAdapter.MessageViewHolder holder = (TicketAdapter.MessageViewHolder) target;
        TicketMessage ticketMessage = (TicketMessage) data;
        int messageId = ticketMessage.id;
        DeleteMenuFragment deleteMenu = new DeleteMenuFragment();
        Bundle bundle = new Bundle();
        // Changing this key string means changing it wherever the bundle is read.
        bundle.putInt("com.example.hmo.bns.KEY_TICKET_MESSAGE_BUNDLE", messageId);
        deleteMenu.i0(bundle);
        deleteMenu.menuListener = new MessageMenuListener(holder);
        FragmentManager fragmentManager = holder.adapter.fragmentManager;
        if (!deleteMenu.z()) {
            deleteMenu.t0(fragmentManager, DeleteMenuFragment.class.getCanonicalName());
        }
    }
}
