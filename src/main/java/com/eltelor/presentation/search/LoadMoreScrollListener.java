/*
 * Starts the activity's LoadMorePostsTask when the list is scrolled close to its end and holds
 * more than eight items.
 */
package com.eltelor.presentation.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final SearchExploreActivity activity;

    public LoadMoreScrollListener(SearchExploreActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) return;

        int totalItems    = lm.getItemCount();
        int firstVisible  = lm.getChildCount();
        int lastVisible   = lm.findFirstVisibleItemPosition();
        int threshold     = 3;


        // No load starts while isLoadingMore is set or once emptyPageCount exceeds 3.
        if (activity.isLoadingMore.get() || activity.emptyPageCount > 3) return;

        // firstVisible holds the attached child count and lastVisible the first visible position:
        // with 20 items and 5 children, itemsRemaining is 20 - 3 - 5 = 12, so loading starts once
        // position 12 is the first on screen. A dy of 0, as RecyclerView reports after a layout,
        // also passes the check below.
        int itemsRemaining = totalItems - threshold - firstVisible;

        // Trigger only when scrolling down and near bottom
        if (dy >= 0
                && activity.adapter.getItemCount() > 8
                && (itemsRemaining <= lastVisible
                || itemsRemaining == activity.adapter.getItemCount() - 1)) {

            activity.new LoadMorePostsTask().execute();

        }
    }

}
