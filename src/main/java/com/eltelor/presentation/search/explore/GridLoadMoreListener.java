/*
 * Starts loading the next page for a grid list when it is scrolled toward its end, choosing the
 * page task from the activity's exploreType. It shares the activity's isLoading flag and
 * emptyPageCount with the other load-more listeners. Each task it starts is stored in
 * activity.currentTask.
 */
package com.eltelor.presentation.search.explore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.GridAdapter;

public final class GridLoadMoreListener extends RecyclerView.OnScrollListener {

        @NonNull public final ExploreMoreActivity activity;
        @NonNull public final RecyclerView.Adapter adapter;

        public GridLoadMoreListener(@NonNull ExploreMoreActivity activity, @NonNull GridAdapter adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return;

            // The threshold is the value from K() less 2, less the value from H(). With 30 and 6
            // it is 22, and loadMore holds once X0() returns 22 or more, or when 22 equals the
            // adapter's last index.
            int totalItemCount = layoutManager.K() - 2;
            int visibleThreshold = totalItemCount - layoutManager.H();
            int lastVisible = layoutManager.X0();
            boolean loadMore = visibleThreshold <= lastVisible || visibleThreshold == adapter.getItemCount() - 1;

            // No new page is requested while one is loading or after emptyPageCount has gone past
            // 3, whatever the scroll position.
            if (activity.isLoading.get() || activity.emptyPageCount > 3) {
                return;
            }

            if (dy >= 0 && adapter.getItemCount() > 0 && loadMore) {
                // Each explore type ordinal has its own page loader
                switch (activity.exploreType.ordinal()) {
                    case 3:
                        activity.currentTask = activity.new LoadFollowingTask().execute();
                        break;
                    case 1:
                        activity.currentTask = activity.new LoadFollowersTask().execute();
                        break;
                    case 0:
                        activity.currentTask = activity.new SearchUsersTask().execute();
                        break;
                    case 6:
                    case 7:
                        activity.currentTask = activity.new LoadVendorReviewsTask().execute();
                        break;
                    case 8:
                    case 9:
                        activity.currentTask = activity.new LoadCategoryServicesTask().execute();
                        break;
                    case 11:
                        activity.currentTask = activity.new LoadTopicsTask().execute();
                        break;
                }
            }
        }
    }
