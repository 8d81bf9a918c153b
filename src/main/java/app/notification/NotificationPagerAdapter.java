/*
 * Supplies ViewPager2 pages, each a new NotificationsFragment told its notification type by its
 * position. The page count and page ids come from the TabsNavigation entries in fragmentKeys,
 * while containsItem looks ids up in the fragments list. Both lists start empty and are filled by
 * the caller.
 */
package app.notification;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.model.TabsNavigation;
import app.notifications.NotificationsFragment;

import java.util.ArrayList;

public final class NotificationPagerAdapter extends FragmentStateAdapter {
    public final ArrayList fragments;
    public final ArrayList fragmentKeys;

    public NotificationPagerAdapter(FragmentActivity activity) {
        super(activity);
        fragments = new ArrayList();
        fragmentKeys = new ArrayList();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final boolean containsItem(long itemId) {
        // Boxes the id as a Long so ArrayList.contains, which compares by equals, can match Long
        // entries.
        return fragments.contains(Long.valueOf(itemId));
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        NotificationsFragment notificationsFragment = new NotificationsFragment();
        Bundle bundle = new Bundle();
        // Types start at 1, so page 0 asks for type 1 and page 2 for type 3.
        bundle.putInt("com.example.hmo.bns.KEY_NOTIFICATION_TYPE", position + 1);
        notificationsFragment.setArguments(bundle);
        return notificationsFragment;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return fragmentKeys.size();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final long getItemId(int position) {
        TabsNavigation tabsNavigation = (TabsNavigation) fragmentKeys.get(position);
        if (tabsNavigation != null) {
            return tabsNavigation.hashCode();
        }
        return -1L;
    }
}
