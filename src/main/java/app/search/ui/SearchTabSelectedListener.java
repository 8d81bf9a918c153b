/*
 * Keeps the activity's viewPager in step with its tabLayout. Both a and b pass the tab's d to
 * viewPager.b with false, and b also sets the indicator height; c does nothing.
 */
package app.search.ui;

import com.eltelor.presentation.search.result.SearchResultActivity;
import com.google.android.material.tabs.TabLayout;

public final class SearchTabSelectedListener implements TabLayout.d_2 {

    public final SearchResultActivity activity;

    public SearchTabSelectedListener(
        final SearchResultActivity act
    ) {
        this.activity = act;
    }

    @Override
    public final void a(
        final TabLayout.g_2 tab
    ) {
        this.activity.viewPager.b(tab.d, false);
    }

    @Override
    public final void b(
        final TabLayout.g_2 tab
    ) {
        // The indicator height setter takes pixels, so this is 8 px regardless of screen density.
        this.activity.tabLayout.setSelectedTabIndicatorHeight(8);
        this.activity.viewPager.b(tab.d, false);
    }

    @Override
    public final void c() {
        // no-op
    }
}
