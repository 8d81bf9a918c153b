/*
 * Starts the next feed page when a downward scroll gets near the end of the list. No page starts
 * while one is loading or once more than three pages have come back empty. Both flags live on the
 * fragment.
 */
package app.explore.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener
        extends RecyclerView.OnScrollListener {

    public final FollowingFeedFragment fragment;

    @Override
    public final void onScrolled(
            RecyclerView rv,
            int dx, int dy) {

        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();

        if (lm != null) {

            int threshold = lm.getItemCount() - 3;
            int firstPos = lm.getChildCount();
            int lastPos = lm.findFirstVisibleItemPosition();

            if (!fragment.isPaging.get()
                    && fragment.emptyPageCount <= 3) {

                // Example: with 20 items and 5 children, the threshold is 17 and distance is 12. A
                // page starts once the first visible position reaches 12, or when distance equals
                // the adapter count minus one.
                int distance = threshold - firstPos;

                if (dy >= 0 // scrolling down
                        && fragment.postAdapter.getItemCount() > 0
                        && (distance <= lastPos
                        || distance == fragment.postAdapter.getItemCount() - 1)) {

                    fragment.new FeedPageTask().execute();
                }
            }
        }
    }

    public InfiniteScrollListener(FollowingFeedFragment fragment) {

        this.fragment = fragment;
    }
}
