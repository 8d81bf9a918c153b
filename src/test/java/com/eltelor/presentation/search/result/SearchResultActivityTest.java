package com.eltelor.presentation.search.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.SearchExploreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.City;
import app.search.tabs.SearchResultsFragment;
import app.search.tabs.SearchTab;

/**
 * Job 21: from home, the bottom bar's search item, then a query typed and submitted on the search
 * tab: the results screen shows the matching posts in its first tab and the matching cities in the
 * cities tab.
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
        home.findViewById(R.id.page_search).performClick();
        SearchExploreActivity search = Robolectric.buildActivity(SearchExploreActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        search.searchInput.requestFocus();
        search.searchInput.setText("lyon");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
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
