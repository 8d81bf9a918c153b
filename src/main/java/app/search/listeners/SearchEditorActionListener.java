/*
 * Handles the keyboard's search action in the search box by opening search with the trimmed input
 * text.
 */
package app.search.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.eltelor.presentation.search.SearchExploreActivity;

import app.navigation.Navigator;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchExploreActivity activity;

    public SearchEditorActionListener(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        SearchExploreActivity activity = this.activity;
        // Only IME_ACTION_SEARCH is consumed; returning false for any other action leaves it to
        // the TextView's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming turns "  cats " into "cats"; an input of only spaces becomes an empty
            // string, which is still passed on.
            String query = activity.searchInput.getText().toString().trim();
            Navigator.openSearch(activity, query);
            handled = true;
        } else {
            int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
            activity.getClass();
            handled = false;
        }
        return handled;
    }
}
