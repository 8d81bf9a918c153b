package app.ui.callbacks;

import com.eltelor.presentation.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

public final class HomeTabListener implements TabLayout.d_2 {
    public final HomeActivity activity;

    @Override
    public final void a(TabLayout.f_2 tab) {
        // a and b both pass the tab's d and false to the pager's b. c ignores its event.
        this.activity.viewPager.b(tab.d, false);
    }

    @Override
    public final void b(TabLayout.f_2 tab) {
        this.activity.viewPager.b(tab.d, false);
    }

    @Override
    public final void c() {
    }

    public HomeTabListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
