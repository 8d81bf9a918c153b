/*
 * Scroll listener for linear search-result lists. On a downward scroll near the end, it starts the
 * next-page task that matches the host fragment's current tab and stores that task in the
 * fragment's currentTask. It shares the fragment's loading flag and emptyResultCount with the
 * flexbox listener, so no request starts while one is loading or after more than three empty
 * results.
 */
package app.search.tabs;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultsFragment owner;
    public final RecyclerView.Adapter adapter;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // Subtracting 2, where the flexbox listener subtracts 1, moves the trigger one item
            // earlier. With 20 items and 5 children, threshold is 18 - 5 = 13, so a first visible
            // position of 13 starts a load.
            int itemCount = linearLayoutManager.getItemCount() - 2;
            int childCount = linearLayoutManager.getChildCount();
            int visiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (!this.owner.loading.get() && this.owner.emptyResultCount <= 3) {
                int threshold = itemCount - childCount;
                // A dy of 0 also passes, so an onScrolled call with no movement after a layout
                // pass can start a load. An empty adapter never does.
                if (dy >= 0 && this.adapter.getItemCount() > 0 && (threshold <= visiblePosition || threshold == this.adapter.getItemCount() - 1)) {
                    AsyncTask task;
                    SearchResultsFragment searchResultsFragment;
                    // Tab ordinals 0 to 3 map to the posts, reload, news and explore tasks. Any
                    // other ordinal returns without replacing currentTask.
                    switch (this.owner.currentTab.ordinal()) {
                        case 0: {
                            searchResultsFragment = this.owner;
                            task = this.owner.new LoadMorePostsTask().execute(new Void[0]);
                            break;
                        }
                        case 1: {
                            searchResultsFragment = this.owner;
                            task = this.owner.new ReloadTask().execute(new Void[0]);
                            break;
                        }
                        case 2: {
                            searchResultsFragment = this.owner;
                            task = this.owner.new LoadMoreNewsTask().execute(new Void[0]);
                            break;
                        }
                        case 3: {
                            searchResultsFragment = this.owner;
                            task = this.owner.new LoadMoreExploreTask().execute(new Void[0]);
                            break;
                        }
                        default:
                            return;
                    }
                    searchResultsFragment.currentTask = task;
                }
            }
        }
    }

    public LinearLoadMoreScrollListener(SearchResultsFragment searchResultsFragment, RecyclerView.Adapter adapter) {
        this.owner = searchResultsFragment;
        this.adapter = adapter;
    }
}
