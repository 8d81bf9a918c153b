/*
 * Loads further comment pages as the list scrolls. Each scroll event checks whether the user is
 * near the end and, if so, starts an AppendCommentsTask for the fragment's pendingQuery.
 */
package app.comment2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final CommentFormFragment screen;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int n, int n2) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // Nothing is requested while loadingFlag is set or once emptyPageCount reaches 3.
        if (linearLayoutManager == null || this.screen.loadingFlag.get()) {
            return;
        }
        if (this.screen.emptyPageCount >= 3) {
            return;
        }
        int childCount = linearLayoutManager.getChildCount();
        int itemCount = linearLayoutManager.getItemCount();
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        // Load the next page once the list is within two items of its end
        if (childCount + firstVisible >= itemCount - 2) {
            // Example: 5 visible rows starting at position 13, in 20 items, give 18 >= 18, so a
            // page loads. A negative first position means no item is laid out, so nothing is
            // requested.
            if (firstVisible < 0) {
                return;
            }
            this.screen.new AppendCommentsTask(this.screen.pendingQuery).execute(new Void[0]);
        }
    }

    public InfiniteScrollListener(CommentFormFragment commentFormFragment) {
        this.screen = commentFormFragment;
    }
}
