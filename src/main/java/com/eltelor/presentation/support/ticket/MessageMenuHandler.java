package com.eltelor.presentation.support.ticket;

/**
 * Keeps the message row that the message menu was opened from, and takes the row out of the list
 * once the message is deleted.
 */
public final class MessageMenuHandler implements MessageMenuSheet.MessageMenuListener {
    public final TicketMessageAdapter.MessageViewHolder holder;

    public MessageMenuHandler(TicketMessageAdapter.MessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onMessageDeleted() {
        int position = holder.getBindingAdapterPosition();
        if (position >= 0) {
            holder.adapter.messages.remove(position);
            holder.adapter.notifyItemRemoved(position);
        }
    }
}
