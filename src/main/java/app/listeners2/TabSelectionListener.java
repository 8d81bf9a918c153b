/*
 * Keeps the activity's pager in line with its tab bar. Two of the tab callbacks pass the tab's d
 * value and false to pager.b, and the second of them also sets the selection indicator height to
 * 8. The third callback does nothing.
 */
package app.listeners2;

import com.eltelor.presentation.notifications.NotificationsActivity;
import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.d_2 {
    public final NotificationsActivity activity;

    public TabSelectionListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(TabLayout.g_2 tab) {
        this.activity.pager.b(tab.d, false);
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        this.activity.tabLayout.setSelectedTabIndicatorHeight(8);
        this.activity.pager.b(tab.d, false);
    }

    @Override
    public final void c() {
    }
}
