/*
 * Starts the next page load for the profile screen as the user scrolls down near the bottom of the
 * list. It reads the activity's shared loading flag, empty-page count and profile, so no page
 * request goes out while one is running, after too many empty pages, or for a blocked source.
 */
package com.eltelor.presentation.profile.source;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ProfileScrollListener extends RecyclerView.OnScrollListener {

    public final ProfileSourceActivity activity;

    public ProfileScrollListener(ProfileSourceActivity activity) {

        this.activity = activity;
    }

    // Loads the next page when scrolling down near the end of the list
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        if (layoutManager != null) {

            // The names differ from the values: this is the item count minus 2, the next is the
            // number of attached child views, and the one after is the first visible position.
            int lastLoadedIndex = layoutManager.getItemCount() - 2;

            int firstVisibleIndex = layoutManager.getChildCount();

            int completelyVisibleIndex = layoutManager.findFirstVisibleItemPosition();

            if (!activity.loading.get()
                    && activity.emptyPageCount <= 3
                    && activity.profile != null
                    && !activity.profile.blocked
                    && !activity.profile.notInterested) {

                if (dy >= 0) {

                    // With 20 items and 5 children this is 20 - 2 - 5 = 13, so a load starts once
                    // position 13 or later is the first one visible.
                    int eighty = lastLoadedIndex - firstVisibleIndex;

                    if (activity.adapter.getItemCount() > 0
                            && (eighty <= completelyVisibleIndex
                            || eighty == activity.adapter.getItemCount() - 1)) {

                        activity.new LoadMoreTask().execute();
                    }
                }
            }
        }
    }
}
