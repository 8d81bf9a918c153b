/*
 * Scroll listener that starts the reactions dialog's next page load when a downward scroll nears
 * the end of the list, unless a load is running or too many loads have failed.
 */
package app.reactions;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final ReactionsDialogFragment owner;

    public LoadMoreScrollListener(ReactionsDialogFragment reactionsDialogFragment) {
        this.owner = reactionsDialogFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            // With 20 items and 6 laid-out children, remaining is 12, so loading triggers once the
            // first visible position reaches 12.
            int remaining = (linearLayoutManager.getItemCount() - 2) - linearLayoutManager.getChildCount();
            int lastVisible = linearLayoutManager.findFirstVisibleItemPosition();
            if (!this.owner.loading.get() && this.owner.errorCount <= 3 && i2 >= 0 && this.owner.adapter.getItemCount() > 0 && (remaining <= lastVisible || remaining == this.owner.adapter.getItemCount() - 1)) {
                // execute runs the task's onPreExecute at once on this thread, so loading is
                // already set when the next scroll event arrives.
                this.owner.new LoadReactionsTask().execute(new Void[0]);
            }
        }
    }
}
