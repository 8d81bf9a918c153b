/*
 * Handles two callbacks that expect different target types, so each instance works for only one of
 * them. e passes the title of the matching pagerAdapter.tabs entry to tab.b, calls b on the tab's
 * view when its B is set, and clears its C. c only logs the id of a UserProfile target.
 */
package app.listeners2;

import com.eltelor.presentation.notifications.NotificationsActivity;
import com.google.android.material.tabs.TabLayout;

import app.model2.UserProfile;

public final class TopicTabCallback implements com.google.android.material.tabs.d_2.b_2, ne.f_2 {
    public final Object target;

    public TopicTabCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void e(TabLayout.g_2 tab, int position) {
        NotificationsActivity activity = (NotificationsActivity) this.target;
        tab.b(activity.pagerAdapter.tabs.get(position).title);
        TabLayout.i_2 tabView = tab.h;
        if (tabView.B != null) {
            tabView.b();
        }
        tabView.C = null;
    }

    @Override
    public final void c(Object obj) {
        UserProfile profile = (UserProfile) this.target;
        qm.a_2.a("unsubscribeFromTopic: user_" + profile.id);
    }
}
