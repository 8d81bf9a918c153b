/*
 * Handles the search key on the result activity's input field by setting the view model's
 * searchQuery to the trimmed text.
 */
package app.search.tabs;

import android.view.KeyEvent;
import android.widget.TextView;

import com.eltelor.presentation.search.result.SearchResultActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchResultActivity activity;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 3 is the IME "search" action
        if (actionId == 3) {
            String query = this.activity.searchInput.getText().toString().trim();
            this.activity.viewModel.searchQuery.setValue(query);
            return true;
        }
        return false;
    }

    public SearchEditorActionListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }
}
