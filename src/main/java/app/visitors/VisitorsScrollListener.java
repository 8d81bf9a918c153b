/*
 * Scroll callback that starts another visitors page when the list nears its end, but not while a
 * load is running, after more than 3 failures, or while scrolling up.
 */
package app.visitors;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class VisitorsScrollListener extends RecyclerView.OnScrollListener {
    public final VisitorsFragment owner;

    public VisitorsScrollListener(VisitorsFragment owner) {
        this.owner = owner;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.r
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        
        // Going by the code, lastVisible is the item count minus 2, firstVisible is the number of
        // attached child views, and firstCompleteVisible is the first visible position.
        int lastVisible = layoutManager.getItemCount() - 2;
        int firstVisible = layoutManager.getChildCount();
        int firstCompleteVisible = layoutManager.findFirstVisibleItemPosition();

        if (!this.owner.loading.get() && this.owner.failureCount <= 3 && dy >= 0) {
            // With 20 items and 8 attached views this is 10, so a load starts once position 10 or
            // later is the first row on screen.
            int visibleCount = lastVisible - firstVisible;
            // Scrolling never starts a load while the list is empty; the first page comes only
            // from onViewCreated.
            if (this.owner.adapter.getItemCount() <= 0) {
                return;
            }
            if (visibleCount <= firstCompleteVisible || visibleCount == this.owner.adapter.getItemCount() - 1) {
                // Trigger load
                this.owner.new LoadVisitorsTask().execute(new Void[0]);
            }
        }
    }
}
