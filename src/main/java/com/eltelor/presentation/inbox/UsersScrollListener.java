/*
 * Watches scrolling of the followed-users strip and starts InboxActivity.LoadMoreUsersTask near
 * its end. It reads the activity's usersLoading flag and usersExhaustedCount, which the users
 * tasks maintain, and uses the same threshold rules as FeedScrollListener.
 */
package com.eltelor.presentation.inbox;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The scroll listener for the users list in {@link InboxActivity}.
 * Controls loading more users.
 */
public final class UsersScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Used to read the users paging state and to create LoadMoreUsersTask instances.
     */
    public final InboxActivity activity;

    public UsersScrollListener(InboxActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        if (lm != null) {
            // Four items before the end: with 15 users and 5 attached children, 15 - 4 - 5 = 6, so
            // a load starts once position 6 is the first visible.
            int loadThreshold = lm.getItemCount() - 4;
            int childCount = lm.getChildCount();
            int firstVisibleItem = lm.findFirstVisibleItemPosition();
            if (!activity.usersLoading.get()) {
                // Loads are allowed until four empty pages have been counted; RefreshUsersTask
                // sets the count back to 0.
                if (activity.usersExhaustedCount <= 3) {
                    if ((loadThreshold - childCount) <= firstVisibleItem) {
                        // The strip scrolls horizontally, so dy stays 0 and this check passes;
                        // position alone decides.
                        if (dy >= 0) {
                            if (activity.usersAdapter.getItemCount() > 0) {
                                activity.new LoadMoreUsersTask().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    } else if ((loadThreshold - childCount) == activity.usersAdapter.getItemCount() - 1) {
                        if (dy >= 0) {
                            if (activity.usersAdapter.getItemCount() > 0) {
                                activity.new LoadMoreUsersTask().executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                }
            }
        }
    }
}
