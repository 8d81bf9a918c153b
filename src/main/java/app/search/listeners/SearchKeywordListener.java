/*
 * Holds the search activity for keyword adapter callbacks, and DeleteKeywordListener reaches the
 * activity's keywordAdapter through it.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;

public final class SearchKeywordListener implements app.search.keywords.SearchKeywordAdapter.KeywordAdapterListener {
    public final SearchExploreActivity activity;

    public SearchKeywordListener(SearchExploreActivity activity) {
        this.activity = activity;
    }
}
