/*
 * Keeps the activity's pager in step with its tab bar, selecting the page at the tab's position
 * without scrolling animation. Selection also sets the tab indicator height to 8, reselection
 * repeats the jump, and unselecting does nothing.
 */
package app.profile2;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.google.android.material.tabs.TabLayout;

public class ProfileTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final ProfileUserActivity activity;

    public ProfileTabSelectedListener(ProfileUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.tabs.setSelectedTabIndicatorHeight(8);
        int position = tab.getPosition();
        // Passing false makes the pager jump straight to the page instead of scrolling through the
        // ones in between.
        activity.pager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        activity.pager.setCurrentItem(position, false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
