/*
 * Forwards TabLayout events to the HomeActivity pager. Both a and b pass the tab's d and false to
 * pager.b, so selecting and reselecting act alike, while c does nothing.
 */
package app.ui.glue;

import com.eltelor.presentation.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

public final class HomeTabListener implements TabLayout.d_2 {
    public final HomeActivity activity;

    public HomeTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c() {
        /* no default behavior */
    }

    @Override
    public final void a(TabLayout.g_2 tab) {
        this.activity.pager.b(tab.d, false);
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        this.activity.pager.b(tab.d, false);
    }
}
