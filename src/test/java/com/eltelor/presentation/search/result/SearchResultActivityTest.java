package com.eltelor.presentation.search.result;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.eltelor.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.City;
import app.search.tabs.SearchResultsFragment;
import app.search.tabs.SearchTab;

/**
 * Job 21: the results screen, opened with a query as the search tab opens it, shows the matching
 * posts in its first tab and the matching cities in the cities tab.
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("com.example.hmo.bns.KEY_SEARCH_QUERY", "lyon");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        AppHost.idleUntil(() -> tab(results, SearchTab.POSTS) != null && !tab(results, SearchTab.POSTS).postsAdapter.items.isEmpty());
        SearchResultsFragment posts = tab(results, SearchTab.POSTS);
        // The one post on Lyon, then the ad slot after the first post.
        assertEquals(3L, posts.postsAdapter.items.get(0).id);

        results.tabLayout.getTabAt(2).select();
        AppHost.idleUntil(() -> tab(results, SearchTab.CITIES) != null && !tab(results, SearchTab.CITIES).citiesAdapter.items.isEmpty());
        SearchResultsFragment cities = tab(results, SearchTab.CITIES);
        assertEquals(1, cities.citiesAdapter.items.size());
        assertEquals(2, ((City) cities.citiesAdapter.items.get(0)).id);
    }
}
