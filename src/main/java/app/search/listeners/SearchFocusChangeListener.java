/*
 * When the search box gains focus, it marks the search as inactive and reloads the recent
 * keywords; losing focus changes nothing.
 */
package app.search.listeners;

import android.view.View;

import com.eltelor.presentation.search.SearchExploreActivity;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final SearchExploreActivity activity;

    public SearchFocusChangeListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchExploreActivity activity = this.activity;
        if (hasFocus) {
            // searchActive is cleared before the reload, so the recent keywords are rebuilt with
            // the flag already false.
            activity.searchActive = false;
            activity.reloadRecentKeywords();
        } else {
            int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
            activity.getClass();
        }
    }
}
