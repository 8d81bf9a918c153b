/*
 * Submits the search when the keyboard's search action fires, trimming the input text and passing
 * it to viewModel.searchQuery.j. Returning true consumes the action; any other action returns
 * false and is left to default handling.
 */
package app.search.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.eltelor.presentation.search.result.SearchResultActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchResultActivity activity;

    public SearchEditorActionListener(
        final SearchResultActivity act
    ) {
        this.activity = act;
    }

    @Override
    public final boolean onEditorAction(
        final TextView v,
        final int actionId,
        final KeyEvent event
    ) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // This matches the kind 0 path in ViewClickListener, so the keyboard and the click set the
        // query the same way.
        String query = this.activity.searchInput.getText().toString().trim();
        this.activity.viewModel.searchQuery.j(query);
        return true;
    }
}
