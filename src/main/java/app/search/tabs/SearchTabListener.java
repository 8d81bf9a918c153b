/*
 * Keeps the activity's pager in step with its TabLayout. Selecting or reselecting a tab jumps the
 * pager to that tab's position without smooth scrolling, and unselecting does nothing.
 */
package app.search.tabs;

import com.eltelor.presentation.search.result.SearchResultActivity;
import com.google.android.material.tabs.TabLayout;

public final class SearchTabListener implements TabLayout.OnTabSelectedListener {
    public final SearchResultActivity activity;

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        this.activity.pager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The indicator height is set in pixels and is applied again on every selection.
        this.activity.tabLayout.setSelectedTabIndicatorHeight(8);
        this.activity.pager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public SearchTabListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }
}
