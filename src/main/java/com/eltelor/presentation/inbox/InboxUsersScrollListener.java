package com.eltelor.presentation.inbox;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InboxUsersScrollListener extends RecyclerView.OnScrollListener {

    public final InboxActivity activity;

    public InboxUsersScrollListener(InboxActivity _activity) {
        super();
        this.activity = _activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            // Same rule as the conversation list: 4 is taken off the count so loading starts
            // early. For example, 12 becomes 8; with firstVisibleItem 3, earlyThreshold is 5, so a
            // visibleItemCount of 5 or more starts LoadMoreUsersTask. A usersEndCount above 3
            // blocks requests.
            final int visibleThreshold = 4;
            int totalItemCount = layoutManager.getItemCount() - visibleThreshold;
            int firstVisibleItem = layoutManager.getChildCount();
            int visibleItemCount = layoutManager.findLastVisibleItemPosition();
            int earlyThreshold = totalItemCount - firstVisibleItem;

            // Load the next page when scrolling close to the end of the list
            if (!activity.usersLoading.get() && activity.usersEndCount <= 3 && dy >= 0 && activity.usersAdapter.getItemCount() > 0
                    && (earlyThreshold <= visibleItemCount || earlyThreshold == (activity.usersAdapter.getItemCount() - 1))) {
                activity.new LoadMoreUsersTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
