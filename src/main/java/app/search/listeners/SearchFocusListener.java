/*
 * When the search field gains focus, clears the activity's isStopped flag and reloads the
 * keywords, and losing focus does nothing.
 */
package app.search.listeners;

import android.view.View;

import com.eltelor.presentation.search.SearchExploreActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchExploreActivity activity;

    public SearchFocusListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The flag is cleared first so reloadKeywords already sees it as false.
            activity.isStopped = false;
            activity.reloadKeywords();
        }
    }
}
