package com.eltelor.presentation.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.SearchExploreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.SocialApi;
import app.model.City;
import app.search.tabs.SearchResultsFragment;
import app.search.tabs.SearchTab;

/**
 * Job 21: from home, the bottom bar's search item, then a query typed and submitted on the search
 * tab: the results screen shows the matching posts in its first tab and the matching cities in the
 * cities tab, then the next query's cities in their place; a query typed on that screen lists its
 * people, and a row's button follows one.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    private static SearchResultsFragment tab(SearchResultActivity activity, SearchTab type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultsFragment && ((SearchResultsFragment) f).currentTab == type) {
                return (SearchResultsFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aQueryShowsItsPostsAndItsCitiesByTab() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        SearchExploreActivity search = AppHost.openSearch(home);
        search.searchInput.requestFocus();
        search.searchInput.setText("lyon");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // One titled tab a kind of result: posts, people, cities, topics.
        assertEquals(4, results.tabLayout.getTabCount());
        AppHost.idleUntil(() -> tab(results, SearchTab.POSTS) != null && !tab(results, SearchTab.POSTS).postsAdapter.items.isEmpty());
        SearchResultsFragment posts = tab(results, SearchTab.POSTS);
        // The one post on Lyon, then the ad slot after the first post.
        assertEquals(3L, posts.postsAdapter.items.get(0).id);

        results.tabLayout.getTabAt(2).select();
        AppHost.idleUntil(() -> tab(results, SearchTab.CITIES) != null && !tab(results, SearchTab.CITIES).citiesAdapter.items.isEmpty());
        SearchResultsFragment cities = tab(results, SearchTab.CITIES);
        assertEquals(1, cities.citiesAdapter.items.size());
        assertEquals(2, ((City) cities.citiesAdapter.items.get(0)).id);
        // The next query's first page takes the place of Lyon: Valencia alone.
        results.searchInput.setText("valencia");
        results.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idleUntil(() -> cities.citiesAdapter.items.stream().anyMatch(city -> ((City) city).id == 3));
        assertEquals(1, cities.citiesAdapter.items.size());

        // Another query from the screen's own box: its people tab lists the Tech Wire, and the
        // row's follow button follows it (get_user_profile.php counts one more followed account).
        results.searchInput.setText("tech");
        results.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        results.tabLayout.getTabAt(1).select();
        AppHost.idleUntil(() -> tab(results, SearchTab.USERS) != null && !tab(results, SearchTab.USERS).usersAdapter.users.isEmpty());
        RecyclerView people = tab(results, SearchTab.USERS).videoPlayer;
        AppHost.layOut(people, 480, 2000);
        View row = people.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.textViewUserName)).getText().toString().startsWith("Tech Wire"));
        int following = SocialApi.getUserProfile(results, "").followingCount;
        row.findViewById(R.id.vBtnAction).performClick();
        AppHost.idleUntil(() -> SocialApi.getUserProfile(results, "").followingCount == following + 1);
    }
}
