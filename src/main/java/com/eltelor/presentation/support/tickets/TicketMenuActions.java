/*
 * Applies the result of a ticket menu action to the list row that opened the menu. A deletion
 * removes the row from its adapter, and a close sets the ticket's state and redraws the row, both
 * through the adapter reached via the view holder.
 */
package com.eltelor.presentation.support.tickets;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ticket.Ticket;

public final class TicketMenuActions implements TicketMenuDialog.TicketMenuListener {
    public final TicketsAdapter.TicketViewHolder viewHolder;
    public final Ticket ticket;

    public TicketMenuActions(TicketsAdapter.TicketViewHolder viewHolder, Ticket ticket) {
        this.viewHolder = viewHolder;
        this.ticket = ticket;
    }

    @Override
    public final void onTicketDeleted() {
        int position = viewHolder.getBindingAdapterPosition();
        // A holder that is no longer bound to the adapter reports NO_POSITION, and the removal is
        // skipped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        viewHolder.adapter.items.remove(position);
        viewHolder.adapter.notifyItemRemoved(position);
    }

    @Override
    public final void onTicketClosed() {
        // 3 marks the ticket as closed.
        ticket.state = 3;
        viewHolder.adapter.notifyItemChanged(viewHolder.getBindingAdapterPosition());
    }
}
