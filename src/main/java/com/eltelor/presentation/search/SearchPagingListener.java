/*
 * Scroll listener for the search fragment's list that starts a LoadMoreTask near the end of the
 * list, skipping while loadingMore is set or once emptyPageCount exceeds 3.
 */
package com.eltelor.presentation.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchPagingListener extends RecyclerView.OnScrollListener {

    public final SearchFragment activity;

    public SearchPagingListener(SearchFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (manager == null) return;

        // The offset here is 3, so L() of 20, I() of 10 and Y0() of 7 give visibleCount 7, which
        // is at most 7 and triggers a load if dy is not negative.
        int totalItem = manager.L() - 3;
        int firstVisible = manager.I();
        int lastVisible = manager.Y0();

        if (activity.loadingMore.get()) return;
        if (activity.emptyPageCount > 3) return;

        int visibleCount = totalItem - firstVisible;

        // Request the next page once the end of the list comes into view.
        if (dy >= 0 && activity.adapter.c() > 8) {
            if (visibleCount <= lastVisible || visibleCount == activity.adapter.c() - 1) {
                activity.new LoadMoreTask().execute();
            }
        }

    }

}
