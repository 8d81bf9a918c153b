package app.notifications;

import com.eltelor.presentation.notifications.NotificationsActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Moves the pager to the tab's index d whenever b or a is called.
 */
public final class TabSelectionListener implements TabLayout.d_2 {
    public final NotificationsActivity activity;

    public TabSelectionListener(NotificationsActivity notificationsActivity) {
        this.activity = notificationsActivity;
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void c() {
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void b(TabLayout.f_2 tab) {
        // Only b sets the indicator height before moving the pager; a just moves it.
        this.activity.tabs.setSelectedTabIndicatorHeight(8);
        this.activity.pager.b(tab.d, false);
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public void a(TabLayout.f_2 tab) {
        this.activity.pager.b(tab.d, false);
    }
}
