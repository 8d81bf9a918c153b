/*
 * Starts a LoadMoreTask for the city list when a scroll that is not moving up brings the list
 * close to its end. Nothing is started while the activity's loading flag is set or after more than
 * 3 failed loads.
 */
package com.eltelor.presentation.city;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
	public final CityActivity activity;

	public InfiniteScrollListener(final CityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
		LinearLayoutManager linear = (LinearLayoutManager) recyclerView.getLayoutManager();
		if (linear != null) {

			boolean isScrolledBy = dy >= 0;
			int triggerPosition = linear.getItemCount() - 3;
			int firstVisibleIndex = linear.getChildCount();
			int lastVisibleIndex = linear.findFirstVisibleItemPosition();
			// The item count minus 3 minus the number of attached child views: with 20 items and 5
			// children, remaining is 12.
			int remaining = triggerPosition - firstVisibleIndex;

			boolean isFullyLoaded = remaining == activity.adapter.getItemCount() - 1;
			// With remaining 12, more is loaded once the first visible position reaches 12.
			boolean visible = remaining <= lastVisibleIndex;
			boolean stillRunning = activity.loading.get();
			boolean tooManyFailures = activity.failureCount > 3;
// Once failureCount reaches 4, scrolling never starts another load; only unshown code that lowers
// it could undo that.
if (stillRunning || tooManyFailures) {

	return;
}
if (!isScrolledBy || activity.adapter.getItemCount() <= 0) {

				return;
}
boolean shouldLoadMore = visible || isFullyLoaded;
if (shouldLoadMore) {
				activity.loadTask = activity.new LoadMoreTask().execute();
			}
		}
	}


}
