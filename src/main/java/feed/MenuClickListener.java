/*
 * Ticket message menu button: builds a DeleteMenuFragment carrying the message id in its
 * arguments, gives its listener this row's holder, and shows it through the adapter's fragment
 * manager. kind is stored but onClick never reads it.
 */
package feed;

import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.support.ticket.DeleteMenuFragment;
import com.eltelor.presentation.support.ticket.MessageMenuListener;
import com.eltelor.presentation.support.ticket.TicketAdapter;

import app.model.ticket.TicketMessage;

/**
 * The menu button of a ticket message row (kind 3): opens the message's delete menu.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final TicketAdapter.MessageViewHolder holder;
    public final int kind;
    public final TicketMessage message;

    public MenuClickListener(TicketAdapter.MessageViewHolder holder, int kind, TicketMessage message) {
        this.holder = holder;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        DeleteMenuFragment menu = new DeleteMenuFragment();
        Bundle bundle = new Bundle();
        // Only the message id goes into the bundle; the message object itself stays with this
        // listener.
        bundle.putInt("com.example.hmo.bns.KEY_TICKET_MESSAGE_BUNDLE", message.id);
        menu.setArguments(bundle);
        menu.listener = new MessageMenuListener(holder);
        if (!menu.isAdded()) {
            // The class's canonical name serves as the fragment tag.
            menu.show(holder.adapter.fragmentManager, DeleteMenuFragment.class.getCanonicalName());
        }
    }
}
