/*
 * Starts a FeedRefreshTask for the next following-feed page as the list is scrolled near its end.
 */
package app.feed4;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final FollowingFragment fragment;

    public InfiniteScrollListener(final FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // Worked example: with L() at 20, I() at 5 and a positive postAdapter.c(), threshold
            // minus childCount is 12, so a downward scroll loads once Y0() reaches 12.
            // emptyPageCount <= 3 allows loading until four pages in a row have come back empty.
            final int threshold = linearLayoutManager.L() - 3;
            final int childCount = linearLayoutManager.I();
            final int firstVisible = linearLayoutManager.Y0();
            // load the next page when nearing the end of the list, unless a load is running or too many pages came back empty
            if (!this.fragment.isFetching.get() && this.fragment.emptyPageCount <= 3 && dy >= 0 && this.fragment.postAdapter.c() > 0 && (threshold - childCount <= firstVisible || threshold - childCount == this.fragment.postAdapter.c() - 1)) {
                this.fragment.new FeedRefreshTask().execute(new Void[0]);
            }
        }
    }
}
