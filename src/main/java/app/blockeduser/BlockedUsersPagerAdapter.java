/*
 * Builds the blocked-list pages: position 0 gets a BlockedUsersFragment with user type 1, position
 * 1 gets one with type 2, and any other position gets null. The page count comes from tabKeys, and
 * page ids come from the keys' hash codes, checked against fragmentIds.
 */
package app.blockeduser;

import android.os.Bundle;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.t_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import app.model2.TabsNavigation;

public final class BlockedUsersPagerAdapter extends FragmentStateAdapter {

    public final ArrayList<Long> fragmentIds = new ArrayList<>();
    public final ArrayList<TabsNavigation> tabKeys = new ArrayList<>();

    public BlockedUsersPagerAdapter(a0_2 fragmentActivity) {
        super(fragmentActivity);
    }


    @Override
    public t_2 v(int position) {

        t_2 fragment = null;

        if (position == 0) {
            fragment = new BlockedUsersFragment();
            Bundle args = new Bundle();
            args.putInt("com.example.hmo.bns.KEY_USER_TYPE", 1);
            fragment.i0(args);
        } else if (position == 1) {
            fragment = new BlockedUsersFragment();
            Bundle args = new Bundle();
            args.putInt("com.example.hmo.bns.KEY_USER_TYPE", 2);
            fragment.i0(args);
        }

        return fragment;
    }

    @Override
    public int c() {
        // An empty tabKeys gives 0 pages; with more than two keys, positions 2 and above get null.
        return tabKeys.size();
    }

    @Override
    public long d(int position) {
        TabsNavigation key = tabKeys.get(position);
        // The key's int hashCode widened to long, or -1 for a null key.
        return key != null ? key.hashCode() : -1;
    }

    @Override
    public boolean u(long itemId) {
        // True only for ids held in fragmentIds, so the list must hold the values that d produces.
        return fragmentIds.contains(itemId);
    }
}
