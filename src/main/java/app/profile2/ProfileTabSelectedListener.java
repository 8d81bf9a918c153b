package app.profile2;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.google.android.material.tabs.TabLayout;

public class ProfileTabSelectedListener implements TabLayout.d_2 {

    public final ProfileUserActivity activity;

    public ProfileTabSelectedListener(ProfileUserActivity activity) {
        this.activity = activity;
    }

    /**
     * Moves the pager to the tab's position and resets the indicator height to 8 each time.
     */
    @Override
    public void b(TabLayout.f_2 tab) {
        activity.tabs.setSelectedTabIndicatorHeight(8);
        int position = tab.d;
        activity.pager.b(position, false);
    }

    /**
     * Moves the pager in the same way but leaves the indicator untouched.
     */
    @Override
    public void a(TabLayout.f_2 tab) {
        int position = tab.d;
        activity.pager.b(position, false);
    }

    @Override
    public void c() {
    }
}
