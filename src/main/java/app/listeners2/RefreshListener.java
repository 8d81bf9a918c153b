/*
 * Handles a pull-to-refresh by starting a new InitialLoadTask on the fragment, which resets paging
 * and reloads the first page. The refresh indicator is cleared straight away, not when the load
 * finishes.
 */
package app.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.f_2 {
    public final NotificationsFragment fragment;

    public RefreshListener(NotificationsFragment notificationsFragment) {
        this.fragment = notificationsFragment;
    }

    @Override
    public final void g() {
        NotificationsFragment notificationsFragment = this.fragment;
        notificationsFragment.new InitialLoadTask().execute(new Void[0]);
        notificationsFragment.swipeRefresh.setRefreshing(false);
    }
}
