package app.tasks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class represents an infinite scroll listener for a RecyclerView, allowing the loading of additional data
 * as the user scrolls down the list.
 */
public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final HeadlinesFragment fragment;

    public InfiniteScrollListener(HeadlinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // If K() returns 20, indexBeforeEnd is 17. With firstVisibleItem 5 the difference is
            // 12, so a page loads once last reaches 12.
            int indexBeforeEnd = layoutManager.getItemCount() - 3;
            int firstVisibleItem = layoutManager.getChildCount();
            int last = layoutManager.findFirstVisibleItemPosition();
            // only when no page is loading and there were at most three empty pages
            if (!fragment.loading.get() && fragment.failCount <= 3) {
                boolean shouldScroll = dy >= 0 && // the user isn't scrolling up
                        fragment.adapter.getItemCount() > 0 && // the adapter items isn't empty
                        (indexBeforeEnd - firstVisibleItem <= last || (indexBeforeEnd - firstVisibleItem) == (fragment.adapter.getItemCount() - 1));
                if (shouldScroll) {
                    // Start NextPageTask to load more data
                    fragment.new NextPageTask().execute();
                }
            }

        }
    }
}
