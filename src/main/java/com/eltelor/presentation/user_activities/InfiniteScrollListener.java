/*
 * Starts the owning activity's next-page load while its feed is scrolled toward the end, unless a
 * load is in flight or more than three empty pages have come back.
 */
package com.eltelor.presentation.user_activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final UserActivitiesActivity activity;

    public InfiniteScrollListener(UserActivitiesActivity activity) {
        this.activity = activity;
    }

    // Loads the next page when the list is scrolled down close to its end.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) {
            int count = lm.getItemCount();
            int first = lm.getChildCount();
            int last = lm.findFirstVisibleItemPosition();
            if (!activity.loading.get() && activity.emptyPageCount <= 3) {
                // Example: 20 items and 6 attached children give 12, so a load starts once the
                // first visible position reaches 12; upward scrolls and an empty adapter never
                // load.
                int threshold = count - 2 - first;
                if (dy >= 0 && activity.postsAdapter.getItemCount() > 0
                        && (threshold <= last || threshold == activity.postsAdapter.getItemCount() - 1)) {
                    activity.new MorePostsLoadTask().execute();
                }
            }
        }
    }
}
