package app.feed4;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the Following tab copy that stays out: reloads its feed. It was the refresh
 * callback of the merged app.listeners2.NotificationsCallbacks, which keeps the built callbacks.
 */
public final class FollowingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public FollowingRefreshListener(FollowingFragment obj) {
        this.target = obj;
    }

    @Override
    public void onRefresh() {
        FollowingFragment fragment = (FollowingFragment) this.target;
        // postData is nulled before reloadFeed, so the reload runs without the previous value.
        fragment.postData = null;
        fragment.reloadFeed();
        // Stops the pull-to-refresh spinner at once instead of waiting for the reload to finish.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
