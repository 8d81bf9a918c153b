/*
 * Handles the ticket menu sheet's actions for one row: one drops the ticket from the adapter's
 * list, the other only changes its state, and both pass the holder's position back to the adapter.
 */
package com.eltelor.presentation.support.tickets;

import app.model.ticket.Ticket;

public final class TicketActionHandler implements TicketMenuSheet.TicketMenuListener {
    public final Ticket item;
    public final TicketsAdapter.TicketViewHolder holder;

    public TicketActionHandler(TicketsAdapter.TicketViewHolder holder, Ticket item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCloseTicket() {
        int position = holder.q();
        holder.adapter.items.remove(position);
        holder.adapter.j(position);
    }

    @Override
    public void onDeleteTicket() {
        // The ticket stays in the list here, unlike in onCloseTicket.
        this.item.state = 3;
        TicketsAdapter.TicketViewHolder ticketViewHolder = this.holder;
        ticketViewHolder.adapter.g(ticketViewHolder.q());
    }
}
