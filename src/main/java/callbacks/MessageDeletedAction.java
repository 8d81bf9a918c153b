package callbacks;

import com.eltelor.presentation.support.ticket.DeleteMenuFragment;

/**
 * Runs once the server has deleted a ticket message: closes the message's menu sheet.
 */
public final class MessageDeletedAction implements Runnable {
    public final DeleteMenuFragment fragment;

    public MessageDeletedAction(DeleteMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismiss();
    }
}
