package com.eltelor.presentation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;

import com.eltelor.AppHost;
import com.eltelor.presentation.search.result.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import repository.UserIds;

/**
 * Job 20: the search tab (opened as the bottom navigation opens it) loads its explore sections, and
 * a typed query is remembered and opens the results screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchExploreActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    @Test
    public void theExploreSectionsLoadAndAQueryOpensItsResults() throws Exception {
        SearchExploreActivity search = Robolectric.buildActivity(SearchExploreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchExploreActivity.class)).setup().get();
        AppHost.idleUntil(() -> !search.adapter.trendingItems.isEmpty());
        assertFalse(search.adapter.trendingItems.isEmpty());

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
