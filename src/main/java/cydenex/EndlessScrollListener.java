/*
 * On each downward scroll, when no page is loading and the list is not empty, compares the first
 * visible position with a threshold of item count minus 4 minus laid-out child count. It starts a
 * LoadMoreTask when that position reaches the threshold or the threshold equals the last index.
 */
package cydenex;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Loads the next page once the list is scrolled close to its end.
public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final CydenexFragment fragment;

    public EndlessScrollListener(CydenexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // firstVisible holds the laid-out child count and visibleCount holds the first visible
        // position.
        int firstVisible = layoutManager.getChildCount();
        int lastVisible = layoutManager.getItemCount() - 4;
        int visibleCount = layoutManager.findFirstVisibleItemPosition();

        if (fragment.loading.get()) {
            return;
        }

        // Example: 30 items and 12 children give 30 - 4 - 12 = 14, so loading starts once position
        // 14 is the first one visible.
        int relativeIndex = lastVisible - firstVisible;
        if (dy < 0) {
            return;
        }

        if (fragment.adapter.getItemCount() <= 0) {
            return;
        }

        if (relativeIndex <= visibleCount || relativeIndex == fragment.adapter.getItemCount() - 1) {
            fragment.new LoadMoreTask().execute();
        }
    }
}
