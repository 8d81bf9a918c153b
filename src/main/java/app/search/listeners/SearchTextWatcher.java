/*
 * Reloads the search activity's keywords on every text change, and the before and after hooks do
 * nothing. onTextChanged fires once for each edit, so typing five characters triggers five
 * reloads.
 */
package app.search.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.eltelor.presentation.search.SearchExploreActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchExploreActivity activity;

    public SearchTextWatcher(SearchExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.reloadKeywords();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
