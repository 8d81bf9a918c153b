package menu;

import android.os.AsyncTask;

import app.adapter.SheetMenuAdapter;
import app.model.MenuItem;

import com.eltelor.presentation.support.tickets.TicketMenuDialog;

/**
 * Entries of the ticket menu: 1 closes the ticket, 2 deletes it, any other entry only closes the
 * menu. The listener hears of each change once the server has made it.
 */
public final class TicketMenuClickHandler implements SheetMenuAdapter.OnSheetMenuClickListener {
    public final TicketMenuDialog dialog;

    public TicketMenuClickHandler(TicketMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSheetMenuClick(MenuItem item) {
        TicketMenuDialog.TicketMenuListener listener = dialog.listener;
        if (item.id == 1) {
            dialog.new CloseTicketTask(() -> {
                if (listener != null) {
                    listener.onTicketClosed();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (item.id == 2) {
            dialog.new DeleteTicketTask(() -> {
                if (listener != null) {
                    listener.onTicketDeleted();
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        dialog.dismiss();
    }
}
