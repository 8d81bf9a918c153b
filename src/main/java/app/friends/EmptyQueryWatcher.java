/*
 * A text watcher that calls TagFriendsDialog.startSearch when the input becomes empty after
 * trimming, so "   " counts as empty. It does nothing while a load is in progress or while text
 * remains.
 */
package app.friends;

import android.text.Editable;
import android.text.TextWatcher;

public final class EmptyQueryWatcher implements TextWatcher {
    public final TagFriendsDialog owner;

    public EmptyQueryWatcher(final TagFriendsDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        final String query = s.toString().trim();
        if (!query.isEmpty() || this.owner.loading.get()) {
            return;
        }
        this.owner.startSearch();
    }
}
