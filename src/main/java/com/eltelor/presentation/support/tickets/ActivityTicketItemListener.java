package com.eltelor.presentation.support.tickets;

/**
 * Keeps the activity for the adapter. TicketItemListener declares no methods.
 */
public final class ActivityTicketItemListener implements TicketsAdapter.TicketItemListener {
    public final TicketsActivity activity;

    public ActivityTicketItemListener(TicketsActivity activity) {
        this.activity = activity;
    }
}
