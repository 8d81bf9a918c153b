/*
 * Supplies ViewPager2 pages for one category. The page count is the size of the tab list, and a
 * page's id is its tab object's hash code. containsItem checks the separate itemIds list, so that
 * list has to hold the same ids getItemId returns for the pager to recognise existing pages.
 */
package app.feed2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.model.TabsNavigation;

import app.profile2.ProfilePostsFragment;

import java.util.ArrayList;

public final class TopicPagerAdapter extends FragmentStateAdapter {
    /**
     * Read each time a fragment is created, so changing it affects only fragments made afterwards.
     */
    public String category;
    public final ArrayList itemIds = new ArrayList();
    public final ArrayList items = new ArrayList();
    // The same tab list, typed, under the name the tab title callback reads.
    @SuppressWarnings("unchecked")
    public final ArrayList<TabsNavigation> tabs = this.items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        TabsNavigation tabsNavigation = (TabsNavigation) this.items.get(position);
        if (tabsNavigation != null) {
            return (long) tabsNavigation.hashCode();
        }
        // A null tab entry gives the id -1.
        return -1;
    }

    @Override
    public final Fragment createFragment(int position) {
        if (position == 0) {
            // Page position p from 0 to 4 gets a ProfilePostsFragment for the category with the
            // number p + 1. For example, position 2 gets 3.
            return ProfilePostsFragment.newInstance(this.category, 1);
        }
        if (position == 1) {
            return ProfilePostsFragment.newInstance(this.category, 2);
        }
        if (position == 2) {
            return ProfilePostsFragment.newInstance(this.category, 3);
        }
        if (position == 3) {
            return ProfilePostsFragment.newInstance(this.category, 4);
        }
        if (position != 4) {
            return null;
        }
        return ProfilePostsFragment.newInstance(this.category, 5);
    }

    @Override
    public final boolean containsItem(long itemId) {
        // The id is boxed to a Long because itemIds holds objects.
        return this.itemIds.contains(Long.valueOf(itemId));
    }

    public TopicPagerAdapter(FragmentActivity fragmentActivity, String str) {
        super(fragmentActivity);
        this.category = str;
    }
}
