/*
 * A scroll listener that fetches the next page for TagFriendsDialog as the list nears its end. It
 * starts a RefreshTask when there is no query and a SearchTask otherwise, storing the task on the
 * dialog. It does nothing while a load is running or once more than three empty pages have come
 * back.
 */
package app.friends;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final TagFriendsDialog owner;

    public InfiniteScrollListener(final TagFriendsDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // Despite their names, these three locals hold, in order, the total item count, the
            // number of attached child views and the first visible position.
            final int visibleItemCount = linearLayoutManager.getItemCount();
            final int firstVisibleItemPosition = linearLayoutManager.getChildCount();
            final int lastVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (!this.owner.loading.get()) {

                if (this.owner.emptyPages > 3) {
                    return;
                }

                // As an example, with 40 items and 8 children the threshold is 37, and 37 - 8 =
                // 29. A load starts when the first visible position is at least 29, or when 29
                // equals the adapter's count minus one.
                final int threshold = visibleItemCount - 3;
                // A dy of zero or more means the list is not scrolling up, and an empty adapter
                // never triggers a load.
                if (dy >= 0 &&
                        this.owner.adapter.getItemCount() > 0 &&
                        (threshold - firstVisibleItemPosition <= lastVisibleItemPosition ||
                                threshold - firstVisibleItemPosition == this.owner.adapter.getItemCount() - 1)) {

                    if (this.owner.searchQuery.isEmpty()) {
                        this.owner.refreshTask = this.owner.new RefreshTask().execute(new Void[0]);
                    } else {
                        this.owner.searchTask = this.owner.new SearchTask().execute(new Void[0]);
                    }

                }
            }
        }
    }
}
