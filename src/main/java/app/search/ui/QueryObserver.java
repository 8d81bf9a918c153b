/*
 * Reacts to each new query value by storing the trimmed string in the fragment and reloading its
 * results.
 */
package app.search.ui;

import androidx.lifecycle.Observer;

public final class QueryObserver implements Observer {

    public final SearchResultFragment fragment;

    public QueryObserver(final SearchResultFragment fgm) { this.fragment = fgm; }

    @Override
    public final void onChanged(final Object value) {
        SearchResultFragment fgm = this.fragment;
        String query = (String) value;
        // The trimmed text is stored before loadResults runs so that the load reads the new query.
        fgm.query = query.trim();
        fgm.loadResults();
    }
}
