/*
 * Names each tab from a list of TabsNavigation entries: the tab at a given position gets the title
 * of the entry at the same index.
 */
package app.ui.glue;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.model2.TabsNavigation;

public final class TabConfigurer implements com.google.android.material.tabs.d_2.b_2, FollowUsersAdapter.FollowListener {
    public final Object items;

    public TabConfigurer(Object items) {
        this.items = items;
    }

    @Override
    public final void e(TabLayout.g_2 tab, int position) {
        // items must be a List with at least position+1 entries, or get throws.
        List entries = (List) items;
        int defaultTab = HomeActivity.DEFAULT_TAB;

        String title = ((TabsNavigation) entries.get(position)).title;
        tab.b(title);
    }
}
