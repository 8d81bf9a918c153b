/*
 * Starts loading the next page of topics when a list laid out by FlexboxLayoutManager is scrolled
 * toward its end. On each scroll callback it works out from the layout manager's counts whether
 * the end is near. It then checks the activity's shared isLoading flag and emptyPageCount before
 * starting a task on the activity. Only feed type ordinal 11 starts one.
 */
package com.eltelor.presentation.search.explore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class FlexLoadMoreListener extends RecyclerView.OnScrollListener {

        @NonNull public final ExploreMoreActivity activity;
        @NonNull public final RecyclerView.Adapter adapter;

        public FlexLoadMoreListener(@NonNull ExploreMoreActivity activity, @NonNull TopicAdapter adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return;

            // Example: 20 items with 8 child views attached gives totalItemCount 19 and
            // visibleThreshold 11, so loadMore holds once the first visible position reaches 11,
            // or when the threshold equals the adapter's last index.
            int totalItemCount = layoutManager.getItemCount() - 1;
            int visibleThreshold = totalItemCount - layoutManager.getChildCount();
            int lastVisible = layoutManager.findFirstVisibleItemPosition();
            boolean loadMore = visibleThreshold <= lastVisible || visibleThreshold == adapter.getItemCount() - 1;

            if (activity.isLoading.get() || activity.emptyPageCount > 3) {
                return;
            }

            // A dy of 0 passes as well as a downward scroll, and an empty adapter never starts a
            // load.
            if (dy >= 0 && adapter.getItemCount() > 0 && loadMore) {
                // Only the topics explore type pages in this layout
                switch (activity.feedType.ordinal()) {
                    case 11:
                        activity.new TagsPageTask().execute();
                        break;
                }
            }
        }
    }
