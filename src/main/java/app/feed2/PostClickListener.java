package app.feed2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.model.ticket.TicketMessage;
import app.model2.User;

import com.eltelor.presentation.support.ticket.DeleteMenuFragment;
import com.eltelor.presentation.support.ticket.MessageMenuListener;
import com.eltelor.presentation.support.ticket.TicketAdapter;
import androidx.core.util.Consumer;

/**
 * One click listener shared by several screens. The type selects the branch, and target and data
 * must be the types that branch casts to, or ClassCastException is thrown.
 * (Type 2, the language row of another version, is SignedInLanguageClickListener.)
 */
public final class PostClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public PostClickListener(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {

        // Case order does not matter. Types other than 0 to 3 reach default, which expects a
        // dialog target and Runnable data.
        switch (this.type) {

            case 3: {
                TicketAdapter.MessageViewHolder holder = (TicketAdapter.MessageViewHolder) target;
                TicketMessage ticketMessage = (TicketMessage) data;
                int messageId = ticketMessage.id;
                DeleteMenuFragment deleteMenu = new DeleteMenuFragment();
                Bundle bundle = new Bundle();
                // Changing this key string means changing it wherever the bundle is read.
                bundle.putInt("com.example.hmo.bns.KEY_TICKET_MESSAGE_BUNDLE", messageId);
                deleteMenu.setArguments(bundle);
                deleteMenu.menuListener = new MessageMenuListener(holder);
                FragmentManager fragmentManager = holder.adapter.fragmentManager;
                if (!deleteMenu.isAdded()) {
                    deleteMenu.show(fragmentManager, DeleteMenuFragment.class.getCanonicalName());
                }
            }
            break;

            case 0: {
                EmbeddedPostHolder holder = (EmbeddedPostHolder) target;
                User source = (User) data;
                // The holder's authorConsumer must be non-null here.
                Consumer<User> callback = holder.authorConsumer;
                callback.accept(source);

            }
            break;

            default: {
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) target;
                Runnable runnable = (Runnable) data;
                // The dialog is dismissed before the action runs, so the action never runs behind
                // a showing dialog.
                dialog.dismiss();
                runnable.run();
            }
            break;

        }

    }

}
