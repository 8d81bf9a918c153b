package com.eltelor.presentation.search;

import app.navigation.Navigator;

/**
 * The search copy's query listener: opens the search for the typed query. It was the
 * SearchAdapter.SearchQueryListener role of the merged app.dialog2.ForwardingCallbacks, which no
 * built code gave to an adapter.
 */
public final class SearchQueryForwarder implements SearchAdapter.SearchQueryListener {
    public final Object target;

    public SearchQueryForwarder(Object target) {
        this.target = target;
    }

    /**
     * Target must be a SearchExploreActivity; the query is passed through unchanged.
     */
    @Override
    public final void onQuery(String input) {
        SearchExploreActivity activity = (SearchExploreActivity) this.target;
        int initialState = SearchExploreActivity.INITIAL_STATE;
        Navigator.openSearch(activity, input);
    }
}
