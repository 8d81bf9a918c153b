/*
 * Reacts to the ticket menu dialog on behalf of TicketActivity. Closing a ticket sets its state
 * field to 3, asks the activity's adapter to show the rating item and hides the add button.
 * Deleting one leaves the screen through onBackPressed.
 */
package app.ticket;

import app.utils.ViewUtils;

import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.tickets.TicketMenuDialog;

public final class TicketCallbacks implements TicketMenuDialog.TicketMenuListener {
    public final TicketActivity activity;

    @Override
    public final void onTicketClosed() {
        TicketActivity ticketActivity = this.activity;
        ticketActivity.ticket.state = 3;
        ticketActivity.adapter.showRatingItem();
        ViewUtils.gone(ticketActivity.addButton);
    }

    public TicketCallbacks(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTicketDeleted() {
        TicketActivity ticketActivity = this.activity;
        int stability = TicketActivity.INITIAL_PAGE;
        ticketActivity.onBackPressed();
    }
}
