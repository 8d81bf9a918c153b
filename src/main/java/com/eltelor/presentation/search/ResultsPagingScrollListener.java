/*
 * Scroll listener for the explore results list that starts the next mixed-feed page as the user
 * nears the end, unless loadingPosts is set or failedPageCount has passed 4.
 */
package com.eltelor.presentation.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ResultsPagingScrollListener extends RecyclerView.OnScrollListener {

    public final SearchExploreActivity activity;

    public ResultsPagingScrollListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (manager == null) return;

        // Example: L() of 20, I() of 5 and Y0() of 10 give visibleCount 20-6-5 = 9, which is at
        // most 10, so a page is requested.
        int totalItem = manager.L() - 6;
        int firstVisible = manager.I();
        int lastVisible = manager.Y0();

        if (activity.loadingPosts.get()) return;
        if (activity.failedPageCount > 4) return;

        int visibleCount = totalItem - firstVisible;

        // Request the next page once the end of the list comes into view.
        if (dy >= 0 && activity.searchAdapter.c() > 8) {
            if (visibleCount <= lastVisible || visibleCount == activity.searchAdapter.c() - 1) {
                activity.mixedFeedTask = activity.new MixedFeedPageTask().execute();
            }
        }

    }

}
