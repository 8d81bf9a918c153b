/*
 * Watches the conversation list's scrolling and, using state read from the activity, decides when
 * to start a background task that loads older messages.
 */
package com.eltelor.presentation.inbox.conversations;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final ConversationActivity activity;


    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        // With no layout manager attached yet, the scroll event is ignored.
        if (layoutManager != null) {
            int position = layoutManager.Y0();

            // Scrolling up close to the start of the list loads the next older page.
            if (!this.activity.loadingFlag.get() && this.activity.failureCount <= 3 && dy < 0 && position <= 3) {
                // E.g. dy -12 at position 2 with failureCount 3 starts a task; once failureCount
                // reaches 4, scrolling starts no more loads.
                this.activity.new LoadOlderTask().execute(new Void[0]);
            }
        }

    }

    public PaginationScrollListener(ConversationActivity activity) {
        this.activity = activity;
    }
}
