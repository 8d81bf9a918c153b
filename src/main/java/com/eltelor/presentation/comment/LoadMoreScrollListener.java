package com.eltelor.presentation.comment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.r {

  public final CommentDetailActivity activity;

  public LoadMoreScrollListener(CommentDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void b(RecyclerView recyclerView, int dx, int dy) {
    // check whether no loading is in progress and number of fail load is less than max count
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    // Allows at most 3 failed loads. failedLoadCount is never reset here, so after that, scrolling
    // never fetches again for this activity.
    if (layoutManager != null && !activity.isLoading.get() && activity.failedLoadCount < 3) {
      // get the visible item details
      int visibleItemCount = layoutManager.I();
      int totalItemCount = layoutManager.L();
      int firstVisibleItem = layoutManager.Y0();
      int remainingItemCount = totalItemCount - visibleItemCount;

      // Check if user is scrolling down and the end of the list is reached
      boolean isScrollingDown = (dy >= 0);
      // Example: 20 items with 8 visible leave 12, so loading starts once the first visible index
      // reaches 12, the last screenful.
      boolean isBelowThreshold = remainingItemCount <= firstVisibleItem;
      boolean hasSpaceToLoad = activity.commentAdapter.c() > 0
                            && (isBelowThreshold || remainingItemCount == activity.commentAdapter.c() - 1);
      // A dy of 0 also passes, so a call without movement can start a load.
      if (isScrollingDown && hasSpaceToLoad) {
        activity.new LoadMoreCommentsTask().execute();
      }
    }
  }
}
