package app.tickets;

import com.eltelor.presentation.support.tickets.TicketMenuSheet;

/**
 * Runs once the server has closed the ticket: tells the sheet's listener and closes the sheet.
 */
public final class CloseCallback implements Runnable {
    public final TicketMenuSheet sheet;

    public CloseCallback(TicketMenuSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        if (sheet.listener != null) {
            sheet.listener.onCloseTicket();
        }
        sheet.dismiss();
    }
}
