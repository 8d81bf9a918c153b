/*
 * Handles swipe-to-refresh on a CityActivity: it calls refreshData, then clears the refreshing
 * indicator as soon as that call returns.
 */
package app.presentation.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.city.CityActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CityActivity activity;

    public RefreshListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshData();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
