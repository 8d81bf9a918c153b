/*
 * Starts the next page of PostsFragment when a scroll that is not upward comes near the end of the
 * list.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PostsScrollListener extends RecyclerView.r {

    public final PostsFragment fragment;

    public PostsScrollListener(PostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int loadDistance = 2;
            int totalItemCount = layoutManager.L();
            int lastVisibleItem = layoutManager.I();
            int firstCompletelyVisibleItem = layoutManager.Y0();
            // Loads only when no page is loading, at most three empty pages have been seen, and dy
            // is not negative. The gap totalItemCount - 2 - lastVisibleItem must also be at most
            // firstCompletelyVisibleItem, or equal postAdapter.c() - 1. For example, 20, 17 and 12
            // give a gap of 1, which loads.
            boolean loadMore = !fragment.loadingFlag.get() && fragment.emptyPageCount <= 3 && ((totalItemCount - loadDistance) - lastVisibleItem <= firstCompletelyVisibleItem || (totalItemCount - loadDistance) - lastVisibleItem == fragment.postAdapter.c() - 1) && dy >= 0;
            // No next page is requested while postAdapter.c() is 0, so paging waits for
            // InitialLoadTask to fill the list.
            if (loadMore && fragment.postAdapter.c() > 0) {
                fragment.new NextPageLoadTask().execute();
            }
        }
    }
}
