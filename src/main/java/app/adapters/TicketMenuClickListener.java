package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o0_2;

import com.eltelor.presentation.support.tickets.TicketActionHandler;
import com.eltelor.presentation.support.tickets.TicketMenuSheet;
import com.eltelor.presentation.support.tickets.TicketsAdapter;

import app.model.ticket.Ticket;

/**
 * Opens the menu sheet of a support ticket row. The default branch of the merged
 * app.adapters.ActionClickListener: a listener of another app version (its TicketsAdapter holds the
 * fragment manager as `host`, which this checkout's lacks); no code in the checkout constructs a kind
 * that reaches it, so it stands here, out of the build.
 */
public final class TicketMenuClickListener implements View.OnClickListener {
	public final Object payload;
	public final Object target;

	public TicketMenuClickListener(TicketsAdapter.TicketViewHolder target, Ticket payload) {
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View v) {
		TicketsAdapter.TicketViewHolder holder = (TicketsAdapter.TicketViewHolder) target;
		Ticket ticket = (Ticket) payload;
		TicketMenuSheet sheet = new TicketMenuSheet();
		Bundle bundle = new Bundle();
		// The ticket reaches the sheet through its arguments, so Ticket must stay
		// Serializable.
		bundle.putSerializable("com.example.hmo.bns.KEY_TICKET_BUNDLE", ticket);
		sheet.i0(bundle);
		sheet.listener = new TicketActionHandler(holder, ticket);
		o0_2 fm = holder.adapter.host;
		if (!sheet.z()) {
			// The canonical class name serves as the fragment tag.
			sheet.t0(fm, sheet.getClass().getCanonicalName());
		}
	}
}
