package com.eltelor.presentation.support.ticket;

/**
 * Ties a message row's photo list to the row it belongs to.
 */
public final class PhotoClickListener implements TicketPhotoAdapter.PhotoClickListener {
    public final TicketAdapter.MessageViewHolder holder;

    public PhotoClickListener(TicketAdapter.MessageViewHolder holder) {
        this.holder = holder;
    }
}
