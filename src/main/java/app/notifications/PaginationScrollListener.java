/*
 * Starts loading the next notifications page when the user scrolls down near the end of the
 * fragment's list.
 */
package app.notifications;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final NotificationsFragment fragment;

    public PaginationScrollListener(NotificationsFragment notificationsFragment) {
        this.fragment = notificationsFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int threshold = linearLayoutManager.getItemCount() - 3;
            int visibleCount = linearLayoutManager.getChildCount();
            int lastVisible = linearLayoutManager.findFirstVisibleItemPosition();
            // Nothing is requested while a fetch is running or after more than 3 empty pages.
            if (this.fragment.loading.get() || this.fragment.emptyPageCount > 3) {
                return;
            }
            // With 20 items and 5 attached children, position is 12, so loading starts once the
            // first visible position reaches 12; upward scrolls and an empty adapter never trigger
            // a load.
            int position = threshold - visibleCount;
            if (dy < 0 || this.fragment.adapter.getItemCount() <= 0 || (position > lastVisible && position != this.fragment.adapter.getItemCount() - 1)) {
                return;
            }
            // Stored in loadTask so that onViewCreated can cancel it.
            this.fragment.loadTask = this.fragment.new LoadMoreTask().execute(new Void[0]);
        }
    }
}
