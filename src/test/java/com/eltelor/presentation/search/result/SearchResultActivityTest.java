package com.eltelor.presentation.search.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
        SearchResultsFragment posts = null;
        for (int i = 0; i < 1200 && (posts == null || posts.postsAdapter.items.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            posts = tab(results, SearchTab.POSTS);
            Thread.sleep(25);
        }
        // The one post on Lyon, then the ad slot after the first post.
        assertEquals(3L, posts.postsAdapter.items.get(0).id);

        results.tabLayout.getTabAt(2).select();
        SearchResultsFragment cities = null;
        for (int i = 0; i < 1200 && (cities == null || cities.citiesAdapter.items.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            cities = tab(results, SearchTab.CITIES);
            Thread.sleep(25);
        }
        assertEquals(1, cities.citiesAdapter.items.size());
        assertEquals(2, ((City) cities.citiesAdapter.items.get(0)).id);
    }
}
