package menu;

import android.os.AsyncTask;

import app.adapter.SheetMenuAdapter;
import app.model.MenuItem;

import com.eltelor.presentation.support.ticket.MessageMenuSheet;

/**
 * Menu click dispatcher: kind selects the sheet, target is the sheet. Kind 1 is the ticket message
 * menu: entry 1 deletes the message, any other entry only closes the sheet.
 */
public final class MenuItemClickHandler implements SheetMenuAdapter.OnSheetMenuClickListener {
    public final int kind;
    public final Object target;

    public MenuItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSheetMenuClick(MenuItem item) {
        switch (kind) {
            case 1: {
                MessageMenuSheet sheet = (MessageMenuSheet) target;
                if (item.id == 1) {
                    MessageMenuSheet.MessageMenuListener listener = sheet.deleteTask;
                    sheet.new DeleteMessageTask(() -> {
                        if (listener != null) {
                            listener.onMessageDeleted();
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                sheet.dismiss();
                return;
            }
        }
    }
}
