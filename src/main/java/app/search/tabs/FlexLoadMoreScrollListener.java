/*
 * Scroll listener for the flexbox-laid-out topic list that starts the host fragment's
 * LoadMoreExploreTask when the user scrolls down near the end. It reads the fragment's shared
 * loading flag and emptyResultCount, so nothing starts while a load runs or after more than three
 * empty results. It fires only while the current tab's ordinal is 3.
 */
package app.search.tabs;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.search.explore.TopicAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

public final class FlexLoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultsFragment owner;
    public final RecyclerView.Adapter adapter;

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) recyclerView.getLayoutManager();
        if (flexboxLayoutManager != null) {
            int itemCount = flexboxLayoutManager.getItemCount() - 1;
            int childCount = flexboxLayoutManager.getChildCount();
            int visiblePosition = flexboxLayoutManager.findFirstVisibleItemPosition();
            if (this.owner.loading.get() || this.owner.emptyResultCount > 3) {
                return;
            }
            // Example: 20 items and 6 attached children give threshold 19 - 6 = 13, so a first
            // visible position of 13 or more triggers a load. A threshold equal to the adapter's
            // last index triggers one too.
            int threshold = itemCount - childCount;
            if (dy >= 0 && this.adapter.getItemCount() > 0) {
                if ((threshold > visiblePosition && threshold != this.adapter.getItemCount() - 1) || this.owner.currentTab.ordinal() != 3) {
                    return;
                }
                this.owner.new LoadMoreExploreTask().execute(new Void[0]);
            }
        }
    }

    public FlexLoadMoreScrollListener(SearchResultsFragment searchResultsFragment, TopicAdapter topicAdapter) {
        this.owner = searchResultsFragment;
        this.adapter = topicAdapter;
    }
}
