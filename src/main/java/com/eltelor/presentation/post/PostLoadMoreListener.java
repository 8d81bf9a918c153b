/*
 * Starts the next page load when the list is scrolled to its end, choosing related posts when the
 * post has no comments and more comments otherwise.
 */
package com.eltelor.presentation.post;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger2;
import app.model.Post2;

public final class PostLoadMoreListener extends RecyclerView.OnScrollListener {

    public final PostDetailActivity activity;

    public PostLoadMoreListener(final PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) {
            return;
        }

        // Nothing starts while the activity's isLoading flag is set.
        if (activity.isLoading.get()) {
            return;
        }

        int firstItemIndex = layoutManager.getChildCount();
        int lastItemIndex = layoutManager.getItemCount();
        int visibleCount = layoutManager.findFirstVisibleItemPosition();
        // Counts the rows not attached to the screen, e.g. 20 items with 6 attached and the first
        // visible at 14 gives 14 <= 14, which triggers a load.
        int itemVisibles = lastItemIndex - firstItemIndex;

        final boolean isTouchedEnd = lastItemIndex > 1 && dy >= 0;
        if (isTouchedEnd && activity.adapter.getItemCount() > 0) {
            if (itemVisibles <= visibleCount || itemVisibles == activity.adapter.getItemCount() - 1) {
                Logger2.debug("Load More");

                final Post2 p = activity.post;
                // A post with a comment count of zero only ever pages related posts.
                if (p.commentCount == 0) {
                    (activity.new LoadRelatedPostsTask()).execute();
                } else {
                    (activity.new LoadMoreCommentsTask()).execute();
                }
            }
        }
    }
}
