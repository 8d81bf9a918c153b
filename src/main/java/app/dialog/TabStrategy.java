package app.dialog;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.model.TabsNavigation;

/**
 * Names the tabs that a TabLayoutMediator links to a pager; kind 3 is the user profile's tabs,
 * titled from the profile's pager items.
 */
public final class TabStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final Object owner;

    public TabStrategy(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        ProfileUserActivity activity = (ProfileUserActivity) owner;
        tab.setText(((TabsNavigation) activity.pagerAdapter.items.get(position)).title);
    }
}
