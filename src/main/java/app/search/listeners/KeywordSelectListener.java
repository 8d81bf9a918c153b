/*
 * Keyword listener for the search fragment. A picked keyword and a typed query both open search
 * for that text through Navigator.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.SearchFragment;

import app.navigation.Navigator;

public final class KeywordSelectListener implements SearchAdapter.SearchQueryListener {
    public final SearchFragment fragment;

    public KeywordSelectListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onKeywordSelected(String keyword) {
        SearchFragment fragment = this.fragment;
        int defaultPage = SearchFragment.DEFAULT_PAGE;
        // The keyword is passed on as it is, with no trimming or empty check here; for example, a
        // blank string still opens search.
        Navigator.openSearch(fragment.d0(), keyword);
    }

    /** A query from the search sections, handled like a picked keyword. */
    @Override
    public final void onQuery(String query) {
        onKeywordSelected(query);
    }
}
