/*
 * Copies the trimmed text of the query box into the fragment's query on every change. The back-key
 * and paging listeners read that value to choose between user paging and tag search.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class QueryWatcher implements TextWatcher {
    public final TagFriendsDialogFragment owner;

    public QueryWatcher(TagFriendsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        this.owner.query = text.toString().trim();
    }
}
