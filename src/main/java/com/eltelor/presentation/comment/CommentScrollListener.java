package com.eltelor.presentation.comment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CommentScrollListener extends RecyclerView.r {

    public final CommentDetailActivity activity;

    public CommentScrollListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(RecyclerView _rv, int dx, int dy) {

        final LinearLayoutManager layoutManager = (LinearLayoutManager) _rv.getLayoutManager();
        if (layoutManager == null) return;

        // Skips while a page request is in flight so requests do not overlap.
        if (activity.isLoadingMore.get()) return;
        if (activity.failedPageCount >= 3) return;//try again with maximum 3 times


        //*************Check if there is more items to load***********************//

        int first = layoutManager.H();
        int last = layoutManager.K();
        int columns = layoutManager.X0();
        int size = last - first;

        // Upward scrolls and an empty adapter never request a page.
        if (dy >= 0 && activity.commentAdapter.c() > 0) {
            if (size <= columns || size == activity.commentAdapter.c() - 1) {
                // Each request builds a new task, which advances pageNum by one.
                activity.new MoreCommentsTask()
                        .execute();
            }
        }
    }
}
