/*
 * Observer for a new search keyword: it saves a non-empty keyword to the search_keywords table,
 * wipes the fragment's previous results and load state, then asks the adapter to reload every
 * section.
 */
package app.search.listeners;

import android.content.ContentValues;

import androidx.lifecycle.Observer;

import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.SearchFragment;

import app.core.ObjectFunctionResolver;
import app.utils.AppUtils;
import utils.ViewUtils;

import java.util.Calendar;

public final class SearchKeywordObserver implements Observer {
    public final SearchFragment fragment;

    public SearchKeywordObserver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchFragment fragment = this.fragment;
        // The value must be a non-null String, or the trim below fails.
        String keyword = (String) obj;
        int defaultPage = SearchFragment.DEFAULT_PAGE;
        fragment.getClass();
        fragment.searchQuery = keyword.trim();
        ViewUtils.hideViewsGone(fragment.recentView, fragment.recentEmptyView);
        // A keyword that is empty or only spaces is not stored and leaves the keyboard as it is,
        // but it still resets and reloads the results.
        if (!fragment.searchQuery.isEmpty()) {
            AppUtils.hideKeyboard(fragment.d0());
            String query = fragment.searchQuery;
            ContentValues key = new ContentValues();
            key.put("keyword", query);
            // Each row gets the current time in milliseconds as keyCreatedAt.
            key.put("keyCreatedAt", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
            ObjectFunctionResolver.database.insertWithOnConflict("search_keywords", null, key, 5);
        }
        ViewUtils.showViews(fragment.userPhotoView);
        fragment.loadedIds.clear();
        fragment.loadedKeys.clear();
        SearchAdapter adapter = fragment.adapter;
        adapter.items.clear();
        // The items are cleared and the adapter notified together, so old results are not shown
        // next to new ones.
        adapter.f();
        fragment.newsLoaded.set(false);
        fragment.newsFailed.set(false);
        fragment.feedLoaded.set(false);
        fragment.peopleLoaded.set(false);
        fragment.tagsLoaded.set(false);
        fragment.postsLoaded.set(false);
        fragment.videosLoaded.set(false);
        fragment.pagesLoaded.set(false);
        fragment.eventsLoaded.set(false);
        fragment.mediaLoaded.set(false);
        // Every load flag, the id and key sets and the paging counters are reset before
        // reloadSections. Paging restarts at page 0 with no empty pages counted.
        fragment.pageIndex = 0;
        fragment.emptyPageCount = 0;
        ViewUtils.hideViewsGone(fragment.resultsView, fragment.emptyView, fragment.recentEmptyView, fragment.recentView);
        ViewUtils.showViews(fragment.progressBar);
        SearchAdapter adapter2 = fragment.adapter;
        adapter2.reloadSections();
    }
}
