/*
 * Starts LoadMoreTask on the activity when a downward or zero scroll nears the end of the list, no
 * page is loading, and errorCount is at most 3.
 */
package com.eltelor.presentation.topic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class TopicScrollListener extends RecyclerView.OnScrollListener {

    public final TopicActivity activity;

    public TopicScrollListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null)
            return;

        // Example: 20 rows, 5 attached children and a first visible position of 12 give 17 - 5 =
        // 12, which is at most 12, so a page loads; a first visible position of 11 does not.
        int totalItemCount = layoutManager.getItemCount() - 3;
        int firstVisibleItem = layoutManager.getChildCount();
        int visibleItemCount = layoutManager.findFirstVisibleItemPosition();

        // Load the next page near the end of the list, giving up after repeated failures
        if (!activity.loading.get()
                && activity.errorCount <= 3
                && dy >= 0
                && activity.adapter.getItemCount() > 0
                && (totalItemCount - firstVisibleItem <= visibleItemCount || totalItemCount - firstVisibleItem == activity.adapter.getItemCount() - 1)) {
            // Kept in loadTask so that reloadTopic can cancel it.
            activity.loadTask = activity.new LoadMoreTask().execute();
        }
    }
}
