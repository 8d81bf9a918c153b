/*
 * Appends the next page of the tag-friends list as the user scrolls toward its end. Paging runs
 * only when no task is loading, at most three empty pages have come back since the last reset, and
 * the list is not moving upward. It then starts LoadMoreUsersTask for an empty query or
 * LoadMoreTagsTask otherwise. The task is stored on the fragment so that refreshResults can cancel
 * it.
 */
package app.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PagingScrollListener extends RecyclerView.OnScrollListener {
    public final TagFriendsDialogFragment owner;

    public PagingScrollListener(TagFriendsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager gridLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (gridLayoutManager != null) {
            int totalItemCount = gridLayoutManager.getItemCount();
            // Despite its name, this holds the number of child views currently laid out, not a
            // position.
            int firstVisibleItem = gridLayoutManager.getChildCount();
            int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            if (!this.owner.loading.get()) {
                TagFriendsDialogFragment context = this.owner;
                // Stop paging after more than three empty pages in a row
                if (context.emptyPageCount <= 3) {
                    int visibleThreshold = totalItemCount - 3;
                    if (dy >= 0) {
                        // Example: with 20 items and 5 children laid out, 20 - 3 - 5 = 12, so a
                        // load starts once position 12 or later is visible.
                        if (context.adapter.getItemCount() > 0 &&
                                (visibleThreshold - firstVisibleItem <= lastVisibleItem ||
                                        visibleThreshold - firstVisibleItem == this.owner.adapter.getItemCount() - 1)) {
                            if (this.owner.query.isEmpty()) {
                                this.owner.loadTask = this.owner.new LoadMoreUsersTask().execute();
                            } else {
                                this.owner.searchTask = this.owner.new LoadMoreTagsTask().execute();
                            }
                        }
                    }
                }
            }
        }
    }
}
