package com.eltelor.presentation.support.tickets;

/**
 * Keeps the activity for the adapter: the row dispatchers reach the activity through it, and the
 * plus row opens the ticket form.
 */
public final class ActivityTicketItemListener implements TicketsAdapter.TicketItemListener {
    public final TicketsActivity activity;

    public ActivityTicketItemListener(TicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlusClicked() {
        activity.showTicketForm();
    }
}
