/*
 * Starts a MoreCommentsTask for CommentDetailActivity when a scroll reaches the end of the list,
 * unless a request is running or three page loads have failed.
 */
package com.eltelor.presentation.comment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CommentScrollListener extends RecyclerView.OnScrollListener {

    public final CommentDetailActivity activity;

    public CommentScrollListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView _rv, int dx, int dy) {

        final LinearLayoutManager layoutManager = (LinearLayoutManager) _rv.getLayoutManager();
        if (layoutManager == null) return;

        if (activity.isLoadingMore.get()) return;
        if (activity.failedPageCount >= 3) return;//try again with maximum 3 times


        //*************Check if there is more items to load***********************//

        int visible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        // size is the count of rows not on screen: with 20 items and 5 visible it is 15, so once
        // the first visible row reaches 15 the last row is showing and a page is requested. The
        // second test holds when only one row is visible.
        int size = total - visible;

        // Upward scrolls (negative dy) and an empty adapter never request a page.
        if (dy >= 0 && activity.commentAdapter.getItemCount() > 0) {
            if (size <= firstVisible || size == activity.commentAdapter.getItemCount() - 1) {
                activity.new MoreCommentsTask()
                        .execute();
            }
        }
    }
}
