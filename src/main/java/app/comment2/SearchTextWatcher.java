/*
 * Runs a new search in the comment form's current display mode on each change in the search box,
 * with the trimmed text as the query.
 */
package app.comment2;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final CommentFormFragment fragment;

    public SearchTextWatcher(CommentFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CommentFormFragment f = fragment;
        String query = s.toString().trim();
        // One task starts per text change on the default AsyncTask executor, which runs tasks one
        // after another. Earlier searches are not cancelled.
        f.new SearchTask(f.displayMode, query).execute();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
