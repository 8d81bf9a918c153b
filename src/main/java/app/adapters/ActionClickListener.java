package app.adapters;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o0_2;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.support.tickets.TicketActionHandler;
import com.eltelor.presentation.support.tickets.TicketMenuSheet;
import com.eltelor.presentation.support.tickets.TicketsAdapter;

import app.feed.DialogFactory;

import app.feed2.MultiActionRunnable;
import app.feed2.PostViewHolder;

import app.model.ticket.Ticket;

import app.model2.MenuItem;
import app.model2.PostWhy;
import model.UserProfile;

import app.navigation.SignOutHelper;

/**
 * Click handler whose action is chosen by kind; target and payload must match the types the case
 * for that kind casts to.
 */
public final class ActionClickListener implements View.OnClickListener {
	public final Object payload;
	public final int kind;
	public final Object target;

	public ActionClickListener(Object target, int kind, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
			SheetMenuAdapter.MenuViewHolder holder = (SheetMenuAdapter.MenuViewHolder) target;
			MenuItem item = (MenuItem) payload;
			holder.adapter.itemListener.onItemClick(item);
		}
		break;

		case 1: {
			PostViewHolder holder = (PostViewHolder) target;
			PostWhy item = (PostWhy) payload;
			// Runs on the thread pool executor, so this task does not wait behind other
			// AsyncTasks.
			holder.new ActionTask(item.id, new MultiActionRunnable(0, holder)).executeOnExecutor
                    (AsyncTask.THREAD_POOL_EXECUTOR);
		}
		break;
		case 2: {
			ProfileUserActivity holder = (ProfileUserActivity) target;
			UserProfile profile = (UserProfile) payload;
			// The dialog is not shown here; it is handed to SignOutHelper.runIfSignedIn.
			SignOutHelper.runIfSignedIn(holder, holder.c0(), new DialogFactory(holder, 1, profile));
		}
		break;

		// Any kind other than 0, 1 or 2 lands here.
		default: {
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
		break;
		}
	}
}
