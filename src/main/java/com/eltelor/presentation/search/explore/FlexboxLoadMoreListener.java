/*
 * Requests another page of cloud topics for ExploreMoreActivity as a flexbox list scrolls. Each
 * callback reads positions from the layout manager, checks the activity's loading flag and
 * empty-page counter, and starts a LoadTopicsTask when every guard passes.
 */
package com.eltelor.presentation.search.explore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import feed.FeedType;

public final class FlexboxLoadMoreListener extends RecyclerView.r {
    public final ExploreMoreActivity activity;
    public final RecyclerView.e_2 adapter;

    // Loads more cloud topics once the list is scrolled close to its end.
    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        FlexboxLayoutManager flexboxLayoutManager =
                (FlexboxLayoutManager) recyclerView.getLayoutManager();
        if (flexboxLayoutManager != null) {
            int lastIndex = flexboxLayoutManager.L() - 1;
            int visibleCount = flexboxLayoutManager.I();
            int firstVisible = flexboxLayoutManager.V0();
            if (activity.loading.get()) {
                return;
            }
            // A count of four or more empty pages stops further loading.
            if (activity.emptyPageCount > 3) {
                return;
            }
            // Ignores upward scrolls and an empty adapter; otherwise loads when lastIndex minus
            // visibleCount is at most firstVisible, e.g. 19 - 5 = 14 with firstVisible 15.
            if (dy < 0 || adapter.c() <= 0 || !(lastIndex - visibleCount <= firstVisible || lastIndex - visibleCount == adapter.c() - 1)) {
                return;
            }
            if (activity.searchType == FeedType.CLOUD_TOPICS) {
                activity.new LoadTopicsTask().execute(new Void[0]);
            }
        }
    }

    public FlexboxLoadMoreListener(ExploreMoreActivity exploreMoreActivity,
                                   TopicAdapter topicAdapter) {
        this.activity = exploreMoreActivity;
        this.adapter = topicAdapter;
    }
}
