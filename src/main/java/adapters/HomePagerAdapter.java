/*
 * Supplies the home tabs to a ViewPager2: position 0 builds ForYouFragment, 1 FollowingFragment, 2
 * HeadlinesFragment and 3 CydenexFragment. Positions 0 and 1 both receive the constructor's reset
 * flag and post data in a Bundle. Building a tab also shows the activity's post button for
 * position 0 and hides it for positions 1 to 3. The tab count comes from items, each tab's stable
 * id comes from its TabsNavigation hash code, and containsItem answers from itemIds.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.eltelor.presentation.home.HomeActivity;

import java.util.ArrayList;

import app.form.Attachment;
import app.feed4.FollowingFragment;
import app.feed5.ForYouFragment;
import app.feed6.HeadlinesFragment;
import app.model2.TabsNavigation;
import cydenex.CydenexFragment;
import utils.ViewUtils;

public final class HomePagerAdapter extends FragmentStateAdapter {
    /**
     * Must hold boxed Long ids matching those from getItemId. FragmentStateAdapter asks
     * containsItem about ids it got from getItemId to decide whether a kept fragment still belongs
     * to the data, and Long.equals never matches an Integer.
     */
    public final ArrayList itemIds = new ArrayList();
    public final ArrayList items = new ArrayList();

    public final boolean resetActivity;

    public final HomeActivity activity;

    /**
     * Not final and read only when a fragment is built, so a new value reaches only fragments
     * created afterwards.
     */
    public Attachment postData;

    public HomePagerAdapter(HomeActivity homeActivity, boolean resetActivity, Attachment postData) {
        super(homeActivity);
        this.resetActivity = resetActivity;
        this.activity = homeActivity;
        this.postData = postData;
    }

    @Override
    public final boolean containsItem(long itemId) {
        return this.itemIds.contains(Long.valueOf(itemId));
    }

    @Override
    public final Fragment createFragment(int position) {
        if (position == 0) {
            ViewUtils.showViews(this.activity.postButton);
            boolean reset = this.resetActivity;
            Attachment attachment = this.postData;
            ForYouFragment forYouFragment = new ForYouFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.example.hmo.bns.KEY_RESET_ACTIVITY", reset);
            bundle.putSerializable("com.example.hmo.bns.KEY_POST_DATA", attachment);
            forYouFragment.i0(bundle);
            return forYouFragment;
        } else if (position == 1) {
            this.activity.hidePostButton();
            boolean reset = this.resetActivity;
            Attachment attachment = this.postData;
            FollowingFragment followingFragment = new FollowingFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("com.example.hmo.bns.KEY_RESET_ACTIVITY", reset);
            bundle2.putSerializable("com.example.hmo.bns.KEY_POST_DATA", attachment);
            followingFragment.i0(bundle2);
            return followingFragment;
        } else if (position == 2) {
            this.activity.hidePostButton();
            HeadlinesFragment headlinesFragment = new HeadlinesFragment();
            headlinesFragment.i0(new Bundle());
            return headlinesFragment;
        } else if (position != 3) {
            return null;
        } else {
            this.activity.hidePostButton();
            CydenexFragment cydenexFragment = new CydenexFragment();
            cydenexFragment.i0(new Bundle());
            return cydenexFragment;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        TabsNavigation tabsNavigation = (TabsNavigation) this.items.get(position);
        // A null entry gets -1; otherwise the int hash code is widened, so a hash of -5 becomes
        // -5L.
        return tabsNavigation != null ? (long) tabsNavigation.hashCode() : -1L;
    }
}
