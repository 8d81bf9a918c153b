/*
 * Starts LoadOlderMessagesTask when the user scrolls the message list upward while one of its
 * first four rows is visible. It does so only if no load is running and no more than three
 * older-page loads have failed so far.
 */
package com.eltelor.presentation.inbox.conversations;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPaginationListener extends RecyclerView.OnScrollListener {
    public final ConversationActivity activity;


    public ScrollPaginationListener(ConversationActivity conversationActivity) {
        activity = conversationActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (linearLayoutManager != null) {
            final int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

            // load older messages when scrolling up near the top
            if (!activity.isLoading.get() && activity.failedLoadCount <= 3) {
                // A negative dy means an upward scroll. With dy of -12 and row 2 first visible, a
                // load starts; a dy of 0 or more does nothing.
                if ((i2 < 0 ? 1 : i2 == 0 ? 3 : 2) == 1) {
                    if (firstVisible <= 3) {
                        activity.new LoadOlderMessagesTask().execute();
                    }
                }
            }
        }
    }
}
