package app.explore.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.Post2;
import app.model.PostType;

/** Job 11: the Following feed, home tab 1. */
@RunWith(RobolectricTestRunner.class)
public class FollowingFeedFragmentTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theSecondTabListsOnlyPostsOfFollowedAccountsAndAPullReloadsThem() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.idleUntil(() -> AppHost.currentTab(home) instanceof FollowingFeedFragment);
        FollowingFeedFragment tab = (FollowingFeedFragment) AppHost.currentTab(home);
        AppHost.idleUntil(() -> !tab.postAdapter.items.isEmpty() && tab.progressBar.getVisibility() != View.VISIBLE);
        // following.php: Ada's own post and those of Bruno and the Daily Planet, newest first.
        assertEquals(Arrays.asList(7L, 1L, 6L, 4L), postIds(tab));

        // A user's pull: the layout shows its spinner, then tells its listener.
        AppHost.pull(tab.swipeRefresh);
        AppHost.idleUntil(() -> tab.progressBar.getVisibility() != View.VISIBLE);
        // The spinner stops, and the same first page shows, once.
        assertFalse(tab.swipeRefresh.isRefreshing());
        assertEquals(Arrays.asList(7L, 1L, 6L, 4L), postIds(tab));
    }

    private static List<Long> postIds(FollowingFeedFragment tab) {
        List<Long> ids = new ArrayList<>();
        for (Post2 post : tab.postAdapter.items) {
            if (post.postType != PostType.ADS) {
                ids.add(post.id);
            }
        }
        return ids;
    }

    @Test
    public void aUserWhoFollowsNobodySeesSourcesToFollow() throws Exception {
        // Chen follows nobody: following.php stays empty, and the tab shows the explore
        // suggestions, its sources to follow (search type 10) shown and laid out with their height.
        HomeActivity home = AppHost.openHome(backend.server(), "chen@mail.example");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.idleUntil(() -> AppHost.currentTab(home) instanceof FollowingFeedFragment);
        FollowingFeedFragment tab = (FollowingFeedFragment) AppHost.currentTab(home);
        AppHost.idleUntil(() -> !tab.exploreAdapter.usersToFollowList.isEmpty());
        // The sections above it fill the screen: the user scrolls down to it.
        tab.suggestionList.scrollToPosition(5);
        AppHost.idleUntil(() -> tab.suggestionList.findViewHolderForAdapterPosition(5) != null);
        AppHost.idleUntil(() -> !tab.suggestionList.isLayoutRequested());
        RecyclerView.ViewHolder row = tab.suggestionList.findViewHolderForAdapterPosition(5);
        assertTrue(row instanceof ExploreAdapter.UsersToFollowListViewHolder);
        assertTrue(row.itemView.isShown() && row.itemView.getHeight() > 0);
    }
}
