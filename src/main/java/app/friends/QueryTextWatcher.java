/*
 * A text watcher that keeps TagFriendsDialog.searchQuery equal to the trimmed input after every
 * change. It starts no search itself. BackKeyListener and InfiniteScrollListener read that field
 * to decide what to do.
 */
package app.friends;

import android.text.Editable;
import android.text.TextWatcher;

public final class QueryTextWatcher implements TextWatcher {
    public final TagFriendsDialog owner;

    public QueryTextWatcher(final TagFriendsDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        final String trim = charSequence.toString().trim();
        this.owner.searchQuery = trim;
    }
}
