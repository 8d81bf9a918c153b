package app.search.tabs;

import com.eltelor.presentation.search.result.SearchResultActivity;
import com.google.android.material.tabs.TabLayout;

public final class SearchTabListener implements TabLayout.d_2 {
    public final SearchResultActivity activity;

    @Override
    public final void a(TabLayout.f_2 tab) {
        this.activity.pager.b(tab.d, false);
    }

    @Override
    public final void b(TabLayout.f_2 tab) {
        // The indicator height of 8 is set only on this callback; the other callback leaves it
        // unchanged.
        this.activity.tabLayout.setSelectedTabIndicatorHeight(8);
        this.activity.pager.b(tab.d, false);
    }

    /**
     * Empty: this event needs no response.
     */
    @Override
    public final void c() {
    }

    public SearchTabListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }
}
