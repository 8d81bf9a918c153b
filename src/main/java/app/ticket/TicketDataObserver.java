/*
 * Keeps the ticket form's attachment area in step with its list by calling
 * updateAttachmentVisibility after a full data change or a removal. Insertions and range changes
 * fall back to the observer's empty defaults and trigger nothing.
 */
package app.ticket;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.support.ticket.TicketFormFragment;

public final class TicketDataObserver extends RecyclerView.AdapterDataObserver {
    public final TicketFormFragment ticketFragment;

    public TicketDataObserver(TicketFormFragment ticketFormFragment) {
        this.ticketFragment = ticketFormFragment;
    }

    @Override
    public final void onChanged() {
        TicketFormFragment.updateAttachmentVisibility(this.ticketFragment);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        TicketFormFragment.updateAttachmentVisibility(this.ticketFragment);
    }
}
