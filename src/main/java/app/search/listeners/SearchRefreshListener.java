/*
 * Pull-to-refresh handler for the search activity: it reloads the search results and turns off the
 * refresh indicator.
 */
package app.search.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.search.SearchExploreActivity;

public final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchExploreActivity activity;

    public SearchRefreshListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        SearchExploreActivity activity = this.activity;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
        activity.refreshSearchResults();
        // The indicator is turned off as soon as refreshSearchResults returns.
        activity.swipeRefresh.setRefreshing(false);
    }
}
