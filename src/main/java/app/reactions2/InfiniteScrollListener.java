/*
 * Starts another page fetch on ReactionsDialogFragment as its list scrolls. It reads the
 * fragment's isLoading flag, errorCount and adapter, and launches a new FetchLikesTask when the
 * first visible position passes a threshold. The threshold comes from the layout manager's item
 * and child counts.
 */
package app.reactions2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final ReactionsDialogFragment owner;

    // Loads the next page while scrolling down once the list nears its end
    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int itemCount = linearLayoutManager.getItemCount();
            // Threshold is itemCount minus 2 minus the attached child count. With 20 items and 8
            // attached rows it is 10, so a fetch starts once the first visible position reaches
            // 10.
            int lastVisibleItem = itemCount - 2;
            int firstVisibleItem = linearLayoutManager.getChildCount();
            ReactionsDialogFragment reactionsDialogFragment = this.owner;
            int visiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            // Fetching is skipped while a task runs, after more than three failed pages, and when
            // scrolling up (negative dy).
            if (reactionsDialogFragment.isLoading.get() || this.owner.errorCount > 3 || i2 < 0) {
                return;
            }
            int currentItemCount = this.owner.adapter.getItemCount();
            // No fetch starts from scrolling until the first page has put at least one user in the
            // adapter.
            if (currentItemCount > 0) {
                int currentItemCount2 = lastVisibleItem - firstVisibleItem;
                if (currentItemCount2 <= visiblePosition || currentItemCount2 == this.owner.adapter.getItemCount() - 1) {
                    this.owner.new FetchLikesTask().execute(new Void[0]);
                }
            }
        }
    }

    public InfiniteScrollListener(ReactionsDialogFragment reactionsDialogFragment) {
        this.owner = reactionsDialogFragment;
    }
}
