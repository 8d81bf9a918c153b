package com.eltelor.presentation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.result.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import repository.UserIds;

/**
 * Job 20: the search tab, opened from home with the bottom bar's search item, loads its explore
 * sections, and a typed query is remembered and opens the results screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchExploreActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    @Test
    public void theExploreSectionsLoadAndAQueryOpensItsResults() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        home.findViewById(R.id.page_search).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchExploreActivity.class.getName(), opened.getComponent().getClassName());
        SearchExploreActivity search = Robolectric.buildActivity(SearchExploreActivity.class, opened).setup().get();
        AppHost.idleUntil(() -> !search.adapter.trendingItems.isEmpty());
        assertFalse(search.adapter.trendingItems.isEmpty());

        search.searchInput.requestFocus();
        search.searchInput.setText(" lyon ");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("lyon", results.getStringExtra("com.example.hmo.bns.KEY_SEARCH_QUERY"));
        // The query is kept as a recent keyword.
        try (Cursor keywords = UserIds.database.rawQuery("SELECT keyword FROM search_keywords", null)) {
            keywords.moveToFirst();
            assertEquals("lyon", keywords.getString(0));
        }
    }
}
