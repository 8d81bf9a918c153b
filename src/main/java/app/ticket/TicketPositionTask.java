/*
 * Scrolls the ticket activity's RecyclerView to a position captured at construction whenever it
 * runs, so the scroll can be posted to run later. scrollToPosition jumps there without animation.
 */
package app.ticket;

import com.eltelor.presentation.support.ticket.TicketActivity;

public final class TicketPositionTask implements Runnable {
    public final TicketActivity activity;
    public final int position;

    public TicketPositionTask(TicketActivity ticketActivity, int position) {
        this.activity = ticketActivity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final TicketActivity ticketActivity = this.activity;
        final int position = this.position;
        ticketActivity.recyclerView.scrollToPosition(position);
    }
}
