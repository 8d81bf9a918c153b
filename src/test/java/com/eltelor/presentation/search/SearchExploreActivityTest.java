package com.eltelor.presentation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.IntFunction;

import app.model2.SearchFilter;
import app.search.keywords.SearchKeywordAdapter;
import repository.UserIds;

/**
 * Job 20: the search tab, opened from home with the bottom bar's search item, loads its explore
 * sections (each shows in the laid-out list), a typed query gets suggestions that page without
 * repeats, and the query is remembered and opens the results screen.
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

        // Pulled to refresh, the laid-out list reloads its sections: as each loader's result comes
        // in (one looper task at a time), the row it refreshes by position shows that section.
        SearchResultsAdapter adapter = search.adapter;
        IntFunction<List<?>> section = row -> Arrays.asList(adapter.topics, adapter.sourcesIFollow, adapter.trendingItems,
                adapter.usersIFollow, new ArrayList<>(), adapter.sourcesToFollow, adapter.users, adapter.cities, adapter.usersToFollow).get(row);
        AppHost.pull(search.swipeRefresh);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < 3000 && !(looper.isIdle() && search.runningTasks.stream().allMatch(t -> t == null || t.getStatus() == AsyncTask.Status.FINISHED)); i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
                continue;
            }
            looper.runOneTask();
            AppHost.layOut(search.videoPlayer, 480, 8000);
            for (int row = 0; row < 9; row++) {
                View view = search.videoPlayer.findViewHolderForAdapterPosition(row).itemView;
                boolean loaded = !section.apply(row).isEmpty();
                assertEquals("row " + row, loaded, view.getVisibility() == View.VISIBLE && view.getHeight() > 0);
                if (loaded) {
                    shown.add(row);
                }
            }
        }
        assertEquals(8, shown.size());
        // With every section filled, the list replaces the progress bar.
        assertEquals(View.VISIBLE, search.videoPlayer.getVisibility());
        assertEquals(View.GONE, search.progressBar.getVisibility());

        search.searchInput.requestFocus();
        search.searchInput.setText("foot");
        AppHost.idleUntil(() -> !search.keywordAdapter.items.isEmpty());
        search.searchInput.setText(" lyon ");
        // Only its suggestions show, none left from the earlier text, and page on as the list is
        // laid out, each page new.
        AppHost.idleUntil(() -> search.keywordAdapter.items.stream().anyMatch(item -> "Lyon".equals(((SearchFilter) item).text)));
        AppHost.layOut(search.recentKeywordsList, 480, 8000);
        AppHost.idleUntil(() -> search.keywordsTask instanceof SearchExploreActivity.LoadMoreResultsTask
                && search.keywordsTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(new HashSet<>(search.keywordAdapter.items).size(), search.keywordAdapter.items.size());
        for (Object item : search.keywordAdapter.items) {
            String text = ((SearchFilter) item).text;
            assertTrue(text, text.toLowerCase().contains("lyon"));
        }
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

    @Test
    public void clearingTheRecentKeywordsTakesThemOffTheList() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        SearchExploreActivity search = AppHost.openSearch(home);
        search.searchInput.requestFocus();
        search.searchInput.setText("lyon");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search.searchInput.setText("");
        // With no text the saved keyword shows under the recent title, whose clear is confirmed.
        AppHost.idleUntil(() -> search.keywordAdapter.items.stream().anyMatch(item -> item != null && "lyon".equals(((SearchFilter) item).text)));
        AppHost.layOut(search.recentKeywordsList, 480, 8000);
        ((SearchKeywordAdapter.RecentTitleViewHolder) search.recentKeywordsList.findViewHolderForAdapterPosition(0)).clearButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(search.keywordAdapter.items.stream().anyMatch(item -> item != null
                && (((SearchFilter) item).hidden || "lyon".equals(((SearchFilter) item).text))));
    }
}
