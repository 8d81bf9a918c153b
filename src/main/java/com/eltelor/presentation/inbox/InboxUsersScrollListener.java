/*
 * Does the same for the users list as the feed listener does for the feed, starting a
 * LoadMoreUsersTask on the thread pool when scrolling nears the end.
 */
package com.eltelor.presentation.inbox;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InboxUsersScrollListener extends RecyclerView.r {

    public final InboxActivity activity;

    public InboxUsersScrollListener(InboxActivity _activity) {
        super();
        this.activity = _activity;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        // The cast requires a LinearLayoutManager, and with no layout manager set the callback
        // returns without loading.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            final int visibleThreshold = 4;
            int totalItemCount = layoutManager.L() - visibleThreshold;
            int firstVisibleItem = layoutManager.I();
            int visibleItemCount = layoutManager.Y0();
            // A load also qualifies when earlyThreshold equals the adapter's c() minus one, as
            // when firstVisibleItem is 0 and L() minus 4 equals c() minus 1.
            int earlyThreshold = totalItemCount - firstVisibleItem;

            // Load the next page when scrolling close to the end of the list
            if (!activity.usersLoading.get() && activity.usersEndCount <= 3 && dy >= 0 && activity.usersAdapter.c() > 0
                    && (earlyThreshold <= visibleItemCount || earlyThreshold == (activity.usersAdapter.c() - 1))) {
                activity.new LoadMoreUsersTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
