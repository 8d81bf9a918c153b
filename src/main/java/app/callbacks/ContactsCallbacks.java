package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.contacts.ContactsActivity;
import com.eltelor.presentation.contacts.ContactsAdapter;

import collections.CollectionsListAdapter;
import ui.posting.PollDurationDialog;
import app.model2.MenuItem;
import app.adapters.SheetMenuAdapter;
import users.UsersLoader;
import users.UsersPresenter;
import logging.Logger2;

/**
 * Each method casts target to its own type, so only the methods matching target's actual type may
 * be called.
 */
public final class ContactsCallbacks
	implements
	CollectionsListAdapter.Listener, SwipeRefreshLayout.OnRefreshListener, SheetMenuAdapter.OnMenuItemClickListener, PollDurationDialog.PollDurationListener {
	public final Object target;

	public ContactsCallbacks(Object target) {this.target = target;}

	@Override
	public final void onRefresh() {
		var activity = ((ContactsActivity) target);
		activity.showLoadingState();
		ContactsAdapter selectedPosition = activity.contactsAdapter;
		// Selection resets to 0 and the list empties before redrawing; the spinner stops
		// immediately.
		selectedPosition.selectedPosition = 0;
		selectedPosition.contacts.clear();
		selectedPosition.notifyDataSetChanged();
		activity.swipeRefresh.setRefreshing(false);
	}

	@Override
	public final void onItemClick(MenuItem model) {
		UsersPresenter presenter = ((UsersPresenter) target);
		int id = model.id;
		// Id 1 starts a users load, logging rather than rethrowing any failure to start; id -1
		// closes the menu.
		if ((id == 0x1)) try {
			presenter.new UsersLoadTask(new UsersLoader(presenter)).execute(new Void[0]);
		} catch (Exception e) {
			Logger2.logError(e);
		} else if ((id == -1)) presenter.p0();
	}
}
