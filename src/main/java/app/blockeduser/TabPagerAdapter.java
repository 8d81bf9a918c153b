/*
 * Supplies the two BlockedUserFragment pages of a ViewPager2, giving position 0 user type 1 and
 * position 1 type 2 under USER_TYPE_KEY, which the fragment reads in onCreate. The page count
 * follows tabs, item ids come from each tab's hashCode, and containsItem checks ids against the
 * separate itemIds list.
 */
package app.blockeduser;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.model.TabsNavigation;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStateAdapter {
    static final String USER_TYPE_KEY = "com.example.hmo.bns.KEY_USER_TYPE";
    public final ArrayList itemIds = new ArrayList();
    public final ArrayList tabs = new ArrayList();

    public TabPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return this.tabs.size();
    }

    @Override
    public long getItemId(int i) {
        TabsNavigation tabsNavigation = (TabsNavigation) this.tabs.get(i);
        return tabsNavigation != null ? (long) tabsNavigation.hashCode() : -1L;
    }

    @Override
    public boolean containsItem(long j) {
        // The id is boxed to Long, so contains matches only Long entries in itemIds.
        return this.itemIds.contains(Long.valueOf(j));
    }

    @Override
    public Fragment createFragment(int i) {
        if (i == 0) {
            BlockedUserFragment blockedUserFragment = new BlockedUserFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(USER_TYPE_KEY, 1);
            blockedUserFragment.setArguments(bundle);
            return blockedUserFragment;
        } else if (i != 1) {
            // Any position other than 0 or 1 yields no fragment.
            return null;
        } else {
            BlockedUserFragment blockedUserFragment2 = new BlockedUserFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt(USER_TYPE_KEY, 2);
            blockedUserFragment2.setArguments(bundle2);
            return blockedUserFragment2;
        }
    }
}
