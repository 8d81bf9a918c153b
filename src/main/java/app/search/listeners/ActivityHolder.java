/*
 * Wraps the search activity so keyword callbacks such as DeleteKeywordCallback can reach its
 * keyword adapter through the activity field.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;

import app.search.keywords.SearchKeywordAdapter;

public final class ActivityHolder implements SearchKeywordAdapter.KeywordAdapterListener {
    public final SearchExploreActivity activity;

    public ActivityHolder(SearchExploreActivity activity) {
        this.activity = activity;
    }
}
