/*
 * Supplies HomeActivity's ViewPager2 with one fragment per home tab: position 0 is the For You
 * feed, 1 the following feed, 2 headlines and 3 a CydenexFragment. The two feeds receive the reset
 * flag and the draft post as arguments. Page count and stable ids come from items, a list of
 * TabsNavigation, while containsItem answers from itemIds, so the two lists must be kept in step.
 */
package app.ui.callbacks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cydenex.CydenexFragment;

import com.eltelor.presentation.home.HomeActivity;

import app.model.TabsNavigation;

import java.util.ArrayList;

import app.comment3.DraftPost;

import app.utils.ViewUtils;

import app.explore.adapter.FollowingFeedFragment;

import app.feed4.ForYouFragment;

import app.tasks.HeadlinesFragment;

public final class HomePagerAdapter extends FragmentStateAdapter {
    public final HomeActivity activity;
    /**
     * Must hold the ids that getItemId returns for the current items; FragmentStateAdapter calls
     * containsItem to decide whether a kept fragment still belongs to the adapter.
     */
    public final ArrayList itemIds = new ArrayList();
    public final ArrayList items = new ArrayList();
    public DraftPost postData;
    public final boolean resetActivity;

    public HomePagerAdapter(HomeActivity homeActivity, boolean z, DraftPost draftPost) {
        super(homeActivity);
        this.resetActivity = z;
        this.activity = homeActivity;
        this.postData = draftPost;
    }

    @Override
    public final Fragment createFragment(int i) {
        if (i == 0) {
            // Only the first page shows the post button; creating any other page hides it.
            ViewUtils.showViews(this.activity.postButton);
            boolean z = this.resetActivity;
            DraftPost draftPost = this.postData;
            Fragment fragment = new ForYouFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.example.hmo.bns.KEY_RESET_ACTIVITY", z);
            bundle.putSerializable("com.example.hmo.bns.KEY_POST_DATA", draftPost);
            fragment.setArguments(bundle);
            return fragment;
        } else if (i == 1) {
            this.activity.hidePostButton();
            boolean z2 = this.resetActivity;
            DraftPost draftPost = this.postData;
            Fragment fragment = new FollowingFeedFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.example.hmo.bns.KEY_RESET_ACTIVITY", z2);
            bundle.putSerializable("com.example.hmo.bns.KEY_POST_DATA", draftPost);
            fragment.setArguments(bundle);
            return fragment;
        } else if (i == 2) {
            this.activity.hidePostButton();
            Fragment fragment = new HeadlinesFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        } else if (i != 3) {
            return null;
        } else {
            this.activity.hidePostButton();
            Fragment fragment = new CydenexFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        TabsNavigation tabsNavigation = (TabsNavigation) this.items.get(i);
        // A TabsNavigation's hashCode becomes its id, so equal tabs share an id; a null entry gets
        // -1.
        if (tabsNavigation != null) {
            return (long) tabsNavigation.hashCode();
        }
        return -1;
    }

    @Override
    public final boolean containsItem(long j) {
        // Boxing to Long matters, because a list holding Integer values would never match.
        return this.itemIds.contains(Long.valueOf(j));
    }
}
