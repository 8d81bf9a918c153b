/*
 * On pull-to-refresh, puts the ContactsActivity into its loading state and empties its contacts
 * adapter, resetting the selection to position 0.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.contacts.ContactsActivity;
import com.eltelor.presentation.contacts.ContactsAdapter;

import collections.CollectionsListAdapter;
import ui.posting.PollDurationDialog;

public final class ContactsCallbacks
	implements
	CollectionsListAdapter.Listener, SwipeRefreshLayout.OnRefreshListener, PollDurationDialog.PollDurationListener {
	public final Object target;

	public ContactsCallbacks(Object target) {this.target = target;}

	@Override
	public final void onRefresh() {
		var activity = ((ContactsActivity) target);
		activity.showLoadingState();
		ContactsAdapter selectedPosition = activity.contactsAdapter;
		selectedPosition.selectedPosition = 0;
		selectedPosition.contacts.clear();
		selectedPosition.notifyDataSetChanged();
		// The swipe spinner is stopped at once, in the same call that cleared the list.
		activity.swipeRefresh.setRefreshing(false);
	}
}
