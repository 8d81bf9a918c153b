package app.ui.callbacks;

import com.eltelor.presentation.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

public final class HomeTabListener implements TabLayout.OnTabSelectedListener {
    public final HomeActivity activity;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Selecting and reselecting both move the pager to the tab's position without smooth
        // scrolling. Unselecting is ignored.
        this.activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public HomeTabListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
