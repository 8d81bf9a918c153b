/*
 * Starts loading the next page for a list laid out by LinearLayoutManager when it is scrolled
 * toward its end, picking the page task by the activity's feedType ordinal. Like the grid and flex
 * listeners, it stops while the activity's isLoading flag is set or once emptyPageCount passes 3.
 * It keeps each started task in activity.currentTask.
 */
package com.eltelor.presentation.search.explore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearLoadMoreListener extends RecyclerView.OnScrollListener {

    @NonNull public final ExploreMoreActivity activity;
    @NonNull public final RecyclerView.Adapter adapter;

    public LinearLoadMoreListener(@NonNull ExploreMoreActivity activity, @NonNull RecyclerView.Adapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // With 12 items and 5 child views, totalItemCount is 10 and visibleThreshold 5, so a load
        // is due once the first visible position is 5 or more. The second test fires when the
        // threshold equals the adapter's last index.
        int totalItemCount = layoutManager.getItemCount() - 2;
        int visibleThreshold = totalItemCount - layoutManager.getChildCount();
        int lastVisible = layoutManager.findFirstVisibleItemPosition();
        boolean loadMore = visibleThreshold <= lastVisible || visibleThreshold == adapter.getItemCount() - 1;

        if (activity.isLoading.get() || activity.emptyPageCount > 3) {
            return;
        }

        // A dy of 0 passes the test as well as a downward scroll, and nothing loads while the
        // adapter is empty. Ordinals missing from the switch start no task.
        if (dy >= 0 && adapter.getItemCount() > 0 && loadMore) {
            // Each explore type ordinal has its own page loader
            switch (activity.feedType.ordinal()) {
                case 3:
                    activity.currentTask = activity.new SourcesPageTask().execute();
                    break;
                case 1:
                    activity.currentTask = activity.new UsersSourcesTask().execute();
                    break;
                case 0:
                    activity.currentTask = activity.new PeoplePageTask().execute();
                    break;
                case 6:
                case 7:
                    activity.currentTask = activity.new FollowingTask().execute();
                    break;
                case 8:
                case 9:
                    activity.currentTask = activity.new FollowSuggestionsTask().execute();
                    break;
                case 11:
                    activity.currentTask = activity.new TagsPageTask().execute();
                    break;
            }
        }
    }
}
