/*
 * A ViewPager2 adapter with one PostsFragment page per entry in topics. Page ids come from each
 * entry's hashCode, and containsItem checks them against savedIds, which callers fill separately.
 * createFragment builds pages for positions 0 to 4 only, each given topicQuery and a mode one
 * above its position. topicQuery can be changed, but only pages created afterwards see the new
 * value.
 */
package app.feed3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import app.model2.TabsNavigation;
import app.ui.listeners.PostsFragment;

public final class TopicPagerAdapter extends FragmentStateAdapter {
    /**
     * Holds ids as Long, since containsItem looks up a boxed long; they should match the values
     * getItemId returns.
     */
    public final ArrayList savedIds;
    public final ArrayList topics;
    public String topicQuery;

    @Override
    public final int getItemCount() {
        return topics.size();
    }

    @Override
    public final long getItemId(int position) {
        TabsNavigation tabsNavigation = (TabsNavigation) topics.get(position);
        if (tabsNavigation != null) {
            // The int hashCode widens to long; a null entry gets -1.
            return tabsNavigation.hashCode();
        }
        return -1L;
    }

    @Override
    public final boolean containsItem(long itemId) {
      return savedIds.contains(Long.valueOf(itemId));
    }

    @Override
    public final Fragment createFragment(int position) {
        // Position 0 gets mode 1, up to position 4 with mode 5; any later position returns null.
        if (0 == position) {
            return PostsFragment.newInstance(topicQuery, 1);
        } else if (1 == position) {
            return PostsFragment.newInstance(topicQuery, 2);
        } else if (2 == position) {
            return PostsFragment.newInstance(topicQuery, 3);
        } else if (3 == position) {
            return PostsFragment.newInstance(topicQuery, 4);
        } else if (4 == position) {
            return PostsFragment.newInstance(topicQuery, 5);
        }

        return null;
    }

    public TopicPagerAdapter(FragmentActivity activity, String topicQuery) {
        super(activity);
        this.savedIds = new ArrayList();
        this.topics = new ArrayList();
        this.topicQuery = topicQuery;
    }
}
