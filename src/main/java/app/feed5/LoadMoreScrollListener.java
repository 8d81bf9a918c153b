/*
 * Scroll listener on the sources list that starts the next LoadPostsTask when the end of the list
 * nears. It reads paging state from the owning FeedAdapter.
 */
package app.feed5;

import android.os.AsyncTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed5.FeedAdapter.FeedSourcesViewHolder;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final FeedSourcesViewHolder owner;

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
        if (lm == null) return;

        int visibleItemCount = lm.L();
        int totalItemCount = visibleItemCount - 4;
        int firstVisibleItemPosition = lm.I();
        int lastVisibleItemPosition = lm.Y0();

        // Fetches only when no request is running, at most 3 empty pages have been counted, dy is
        // not negative and the list already has items.
        if (!owner.getFeedAdapter().loading.get()
                && owner.getFeedAdapter().emptyPageCount <= 3
                && dy >= 0
                && owner.sourcesAdapter.getItemCount() > 0) {
            // Example: if L() returns 10, I() returns 2 and the list has 8 items, totalItemCount
            // is 6 and diff is 4; a load starts once Y0() is 4 or more, or when the count is 5.
            int diff = totalItemCount - firstVisibleItemPosition;
            if (diff <= lastVisibleItemPosition || diff == owner.sourcesAdapter.getItemCount() - 1) {
                // The task is kept on the adapter so reset can cancel it; it runs on the shared
                // thread pool rather than the serial default.
                owner.getFeedAdapter().loadTask = owner.new LoadPostsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    }

    public LoadMoreScrollListener(FeedSourcesViewHolder owner) {
        this.owner = owner;
    }
}
