package app.tickets;

import com.eltelor.presentation.support.tickets.TicketMenuSheet;

import app.adapters.SheetMenuAdapter;
import app.model2.MenuItem;

/**
 * The entries of a ticket's menu sheet: 1 closes the ticket, 2 deletes it, -1 (cancel) only
 * closes the sheet.
 */
public final class MenuActionListener implements SheetMenuAdapter.OnMenuItemClickListener {
    public final TicketMenuSheet sheet;

    public MenuActionListener(TicketMenuSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(MenuItem item) {
        switch (item.id) {
            case 1:
                sheet.new CloseTicketTask(new CloseCallback(sheet)).execute();
                break;
            case 2:
                sheet.new DeleteTicketTask(new DeleteCallback(sheet)).execute();
                break;
            default:
                sheet.dismiss();
                break;
        }
    }
}
