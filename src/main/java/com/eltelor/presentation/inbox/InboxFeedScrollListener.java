/*
 * Starts a LoadMoreFeedTask on the thread pool from the scroll callback once the scroll position
 * comes within a margin of the end.
 */
package com.eltelor.presentation.inbox;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InboxFeedScrollListener extends RecyclerView.r {

    public final InboxActivity activity;

    public InboxFeedScrollListener(InboxActivity _activity) {
        super();
        activity = _activity;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            final int visibleThreshold = 4;
            // Example: L() of 20 minus 4 gives 16; with firstVisibleItem 10, earlyThreshold is 6,
            // so a visibleItemCount of 6 or more qualifies.
            int totalItemCount = layoutManager.L() - visibleThreshold;
            int firstVisibleItem = layoutManager.I();
            int visibleItemCount = layoutManager.Y0();
            int earlyThreshold = totalItemCount - firstVisibleItem;

            // Load the next page when scrolling down close to the end of the list
            if (!activity.feedLoading.get() && activity.feedEndCount <= 3 && dy >= 0 && activity.feedAdapter.c() > 0
                    && (earlyThreshold <= visibleItemCount || earlyThreshold == (activity.feedAdapter.c() - 1))) {
                // It starts only while feedLoading is false, feedEndCount is at most 3, dy is not
                // negative and the adapter's c() is above zero.
                activity.new LoadMoreFeedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
    }
}
