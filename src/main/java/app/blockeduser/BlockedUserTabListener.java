/*
 * Relays tab callbacks to the BlockedUserActivity's pager: two of the three callbacks pass the
 * tab's d value and false to the pager's b method, and the third does nothing.
 */
package app.blockeduser;

import androidx.annotation.NonNull;

import com.eltelor.presentation.settings.block.BlockedUserActivity;
import com.google.android.material.tabs.TabLayout;

public final class BlockedUserTabListener implements TabLayout.d_2 {

    public final BlockedUserActivity activity;

    public BlockedUserTabListener(BlockedUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull TabLayout.g_2 tab) {
        activity.viewPager.b(tab.d, false);
    }

    @Override
    public void b(@NonNull TabLayout.g_2 tab) {
        // Height 8 is set on every call, before the pager is updated.
        activity.tabLayout.setSelectedTabIndicatorHeight(8);
        activity.viewPager.b(tab.d, false);
    }

    @Override
    public void c() {

    }

}
