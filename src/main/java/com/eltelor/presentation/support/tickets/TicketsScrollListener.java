/*
 * Starts paging in TicketsActivity from list scroll events, as long as no load is running and
 * emptyLoadCount has not gone past 3.
 */
package com.eltelor.presentation.support.tickets;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class TicketsScrollListener extends RecyclerView.OnScrollListener {

    public final TicketsActivity activity;

    public TicketsScrollListener(TicketsActivity activity) {
        this.activity = activity;
    }

    // Loads the next page once the list is scrolled close to its end.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) {
            int offset = 5;
            final int totalItemCount = lm.getItemCount() - offset;
            final int firstVisibleItem = lm.getChildCount();
            final int lastVisibleItem = lm.findFirstVisibleItemPosition();

            if (!activity.isLoading.get() && (activity.emptyLoadCount <= 3)) {

                // count is the item total minus 5 minus the number of attached child views. Paging
                // starts on a zero or downward scroll when the first visible position is at least
                // count, or when count equals the adapter count minus one. For example, 30 items
                // and 8 children give 17, so paging begins once position 17 is the first visible
                // row.
                int count = totalItemCount - firstVisibleItem;

                if ((dy >= 0)
                        && (activity.adapter.getItemCount() > 0)
                        && ((count <= lastVisibleItem) || (count == (activity.adapter.getItemCount() - 1)))
                ) {
                    // The new task replaces loadTask, so a later reloadTickets cancels it.
                    activity.loadTask = activity.new LoadMoreTicketsTask().execute();
                }
            }

        }
    }
}
