/*
 * Watches scrolling of the conversation list and starts InboxActivity.LoadMoreFeedTask when the
 * user nears its end. It only reads the activity's feedLoading flag and feedExhaustedCount, which
 * the feed tasks in InboxActivity set, so this listener decides when to ask and the tasks decide
 * when asking is allowed again.
 */
package com.eltelor.presentation.inbox;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The scroll listener for the feed list in {@link InboxActivity}.
 * Controls loading more chat conversations.
 */
public final class FeedScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Used to read the activity's paging state and to create its inner LoadMoreFeedTask instances.
     */
    public final InboxActivity activity;

    public FeedScrollListener(InboxActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        if (lm != null) {
            // Four items before the end: with 30 items and 8 attached children, 30 - 4 - 8 = 18,
            // so a load starts once the first visible position reaches 18.
            int loadThreshold = lm.getItemCount() - 4;
            int childCount = lm.getChildCount();
            int firstVisibleItem = lm.findFirstVisibleItemPosition();
            // Skipped while a page is in flight; the task sets the flag in doInBackground and
            // clears it after appending items.
            if (!activity.feedLoading.get()) {
                // Loads stop after four empty pages until RefreshUsersTask resets the count to 0.
                if (activity.feedExhaustedCount <= 3) {
                    if ((loadThreshold - childCount) <= firstVisibleItem) {
                        // Upward scrolls (negative dy) never trigger a load.
                        if (dy >= 0) {
                            if (activity.feedAdapter.getItemCount() > 0) {
                                activity.new LoadMoreFeedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    } else if ( (loadThreshold - childCount) == activity.feedAdapter.getItemCount() - 1) {
                        if (dy >= 0) {
                            if (activity.feedAdapter.getItemCount() > 0) {
                                activity.new LoadMoreFeedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                }
            }
        }
    }
}
