/*
 * Starts a LoadMoreTask from the activity when the list is scrolled down near its end, provided no
 * load is running, emptyPageCount is at most 3, and the activity's source exists and is neither
 * blocked nor notInterested.
 */
package com.eltelor.presentation.profile.source;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class EndlessScrollListener extends RecyclerView.r {

    public final ProfileSourceActivity activity;


    public EndlessScrollListener(ProfileSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            int totalItemCount = layoutManager.L() - 2;
            int pastVisibleItem = layoutManager.I();
            int visibleItemCount = layoutManager.Y0();
            if (!activity.loading.get() && activity.emptyPageCount <= 3) {
                if (activity.source != null && !activity.source.blocked && !activity.source.notInterested) {
                    // Example: totalItemCount 20 and pastVisibleItem 15 give inTheBottom 5, which
                    // triggers a load when visibleItemCount is 6.
                    int inTheBottom = totalItemCount - pastVisibleItem;
                    // Upward scrolls are skipped, but a dy of zero still passes.
                    if (dy >= 0) {
                        if (activity.adapter.c() > 0 && ((inTheBottom <= visibleItemCount) || (inTheBottom == (activity.adapter.c() - 1)))) {
                            activity.new LoadMoreTask().execute();
                        }
                    }
                }
            }
        }
    }

}
