/*
 * Wraps one ticket message row's view holder as a DeleteMenuFragment.MenuListener, which declares
 * no methods.
 */
package com.eltelor.presentation.support.ticket;

public final class MessageMenuListener implements DeleteMenuFragment.MenuListener {
	public final TicketAdapter.MessageViewHolder holder;
	
	public MessageMenuListener(TicketAdapter.MessageViewHolder holder) {
		this.holder = holder;
	}
}
