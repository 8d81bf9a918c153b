/*
 * Scroll listener for the recent-keywords list that requests another page for the current search
 * text when the end comes into view, guarded only by the loadingKeywords flag.
 */
package com.eltelor.presentation.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchPagingScrollListener extends RecyclerView.OnScrollListener {

    public final SearchExploreActivity activity;

    public SearchPagingScrollListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (manager == null) return;

        int totalItem = manager.L() - 3;
        int firstVisible = manager.I();
        int lastVisible = manager.Y0();

        if (activity.loadingKeywords.get()) return;

        int visibleCount = totalItem - firstVisible;

        // Request the next page once the end of the list comes into view.
        if (dy >= 0 && activity.recentKeywordsAdapter.c() > 0) {
            if (visibleCount <= lastVisible || visibleCount == activity.recentKeywordsAdapter.c() - 1) {
                // The input is trimmed, so "  shoes " is sent as "shoes"; the new task replaces
                // the handle in recentKeywordsTask.
                String key = activity.searchInput.getText().toString().trim();
                activity.recentKeywordsTask = activity.new SearchPageTask(key).execute();
            }
        }

    }

}
