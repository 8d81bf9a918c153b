/*
 * Loads the next page of keyword search results when the keyword list is scrolled near its end,
 * using the trimmed text of the search box as the keyword.
 */
package com.eltelor.presentation.search;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {

    private final SearchExploreActivity activity;

    public SearchScrollListener(SearchExploreActivity activity) {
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


        // isLoadingPage is the only guard here; unlike LoadMoreScrollListener there is no limit on
        // empty pages.
        if (activity.isLoadingPage.get()) return;

        int itemsRemaining = totalItems - threshold - firstVisible;

        // Trigger only when scrolling down and near bottom
        if (dy >= 0
                && activity.keywordAdapter.getItemCount() > 0
                && (itemsRemaining <= lastVisible
                || itemsRemaining == activity.keywordAdapter.getItemCount() - 1)) {

            String keyword = activity.searchInput.getText().toString().trim();
            // The new task replaces the reference in keywordsTask without cancelling the earlier
            // one. The trigger test above works as in LoadMoreScrollListener but needs only one
            // item in keywordAdapter.
            activity.keywordsTask = activity.new LoadMoreResultsTask(keyword).execute();
        }
    }

}
