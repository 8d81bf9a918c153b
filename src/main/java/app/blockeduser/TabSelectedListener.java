/*
 * Keeps the activity's pager in step with its tab bar: selecting or reselecting a tab jumps the
 * pager to that tab's index without animation, and reselecting also sets the indicator height to
 * 8.
 */
package app.blockeduser;

import com.eltelor.presentation.settings.block.BlockedUserActivity;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final BlockedUserActivity activity;

    public TabSelectedListener(BlockedUserActivity blockedUserActivity) {
        activity = blockedUserActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.pager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        activity.tabLayout.setSelectedTabIndicatorHeight(8);
        activity.pager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
