/*
 * Watches a RecyclerView's scrolling for a PostingActivity and, when the last visible row comes
 * within two items of the list's end, starts the activity's LoadMoreUserTagsTask with its pending
 * text.
 */
package com.eltelor.presentation.posting;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PostingScrollListener extends RecyclerView.OnScrollListener {

    public final PostingActivity activity;

    public PostingScrollListener(PostingActivity activity) {
        super();
        this.activity = activity;
    }

    // loads the next page once the list is scrolled near its end
    @Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		if (linearLayoutManager != null) {
			// Paging is skipped while a search runs and stops once the activity has counted three
			// empty pages.
			if (!activity.isSearching.get() && activity.emptyPageCount < 3) {
				int first = linearLayoutManager.findFirstVisibleItemPosition();
				int totalItemCount = linearLayoutManager.getItemCount();
				int visibleItemCount = linearLayoutManager.getChildCount();
                // With first 7, visible 3 and total 12, 7 + 3 = 10 reaches 12 - 2, so loading
                // starts.
                boolean paused = (first + visibleItemCount >= (totalItemCount - 2)) && (visibleItemCount >= 0);
                if (paused) {
                    // The task is an inner class bound to this activity.
                    activity.new LoadMoreUserTagsTask(activity.pendingText).execute();
                }
			}
		}
	}
}
