/*
 * Starts loading more posts while the reels list scrolls. Each scroll event is ignored while a
 * load is running or once the activity's refreshCount exceeds 8. Otherwise it compares a value
 * derived from the item count and child count with the first visible position, and runs a
 * LoadPostsTask on the shared thread pool when the test passes.
 */
package com.eltelor.presentation.reels;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ReelsScrollListener extends RecyclerView.OnScrollListener {
    public final ReelsActivity activity;

    public ReelsScrollListener(final ReelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, int x, int y) {
        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        if (null == manager) return;
        // Integer division rounds down, so this is the upper half: 20 items give 10, 21 items give
        // 11.
        int centerPosition = (manager.getItemCount() - (manager.getItemCount() / 2));
        int firstVisiblePosition = manager.getChildCount();
        int lastVisiblePosition = manager.findFirstVisibleItemPosition();

        if (activity.loading.get() || activity.refreshCount > 8) {
            return;
        }
        if (y >= 0 && activity.adapter.getItemCount() > 0) {
            int diff = centerPosition - firstVisiblePosition;
            // Start the next load task once the scroll position reaches the threshold
            if (diff <= lastVisiblePosition || diff == (activity.adapter.getItemCount() - 1)) {
                // The task is stored on the activity, and its loading flag is what stops repeat
                // starts on the following scroll events.
                activity.loadTask = activity.new LoadPostsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
