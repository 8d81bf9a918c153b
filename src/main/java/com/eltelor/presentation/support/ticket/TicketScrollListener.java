/*
 * Starts the next ticket page when the list is scrolled near its end. It reads TicketActivity's
 * loading flag, failureCount and adapter, and stores the new LoadMoreTicketsTask in
 * activity.loadTask so reload can cancel it.
 */
package com.eltelor.presentation.support.ticket;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class TicketScrollListener extends RecyclerView.OnScrollListener {
    public final TicketActivity activity;

    public TicketScrollListener(TicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        if (layoutManager != null) {
            final int preload = 5;
            final int itemCount = layoutManager.getItemCount();
            final int first = layoutManager.getChildCount();
            final int visible = layoutManager.findFirstVisibleItemPosition();
            // Example: 30 items with preload 5 give a target of 25; with 10 attached children,
            // loading starts once the first visible position reaches 15. Upward scrolls, more than
            // 3 failures or an empty adapter block it.
            final int targetPosition = itemCount - preload;
            if (!activity.loading.get() && activity.failureCount <= 3 && dy >= 0 && activity.adapter.getItemCount() > 0 && (targetPosition - first <= visible || targetPosition - first == activity.adapter.getItemCount() - 1)) {
                activity.loadTask = activity.new LoadMoreTicketsTask().execute();
            }
        }
    }
}
