package listeners;

import com.eltelor.presentation.support.ticket.DeleteMenuFragment;

import app.adapters.SheetMenuAdapter;
import app.model2.MenuItem;
import callbacks.MessageDeletedAction;

/**
 * The entries of a ticket message's menu sheet: 1 deletes the message on the server, any other
 * (cancel, -1) only closes the sheet.
 */
public final class DeleteMenuClickListener implements SheetMenuAdapter.OnMenuItemClickListener {
    public final DeleteMenuFragment fragment;

    public DeleteMenuClickListener(DeleteMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(MenuItem item) {
        if (item.id == 1) {
            fragment.new DeleteMessageTask(new MessageDeletedAction(fragment)).execute();
        } else {
            fragment.dismiss();
        }
    }
}
