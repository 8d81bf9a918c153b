/*
 * Keeps the activity's view pager in step with its tab bar, jumping straight to the chosen page
 * without a scroll animation.
 */
package app.notifications;

import com.eltelor.presentation.notifications.NotificationsActivity;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final NotificationsActivity activity;

    public TabSelectionListener(NotificationsActivity notificationsActivity) {
        this.activity = notificationsActivity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each selection also sets the indicator height to 8, while reselecting a tab only sets
        // the page again.
        this.activity.tabs.setSelectedTabIndicatorHeight(8);
        this.activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }
}
