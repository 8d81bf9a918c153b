package app.tickets;

import com.eltelor.presentation.support.tickets.TicketMenuSheet;

/**
 * Runs once the server has deleted the ticket: tells the sheet's listener and closes the sheet.
 */
public final class DeleteCallback implements Runnable {
    public final TicketMenuSheet sheet;

    public DeleteCallback(TicketMenuSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        if (sheet.listener != null) {
            sheet.listener.onDeleteTicket();
        }
        sheet.dismiss();
    }
}
