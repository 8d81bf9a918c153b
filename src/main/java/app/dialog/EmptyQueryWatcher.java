/*
 * Reloads the fragment's results once the query box turns blank, so erasing a search brings back
 * the unfiltered user list.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class EmptyQueryWatcher implements TextWatcher {
    public final TagFriendsDialogFragment owner;

    public EmptyQueryWatcher(TagFriendsDialogFragment owner) {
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
        TagFriendsDialogFragment context = this.owner;
        int state = TagFriendsDialogFragment.STATE_INITIAL_FLAG;
        // Whitespace counts as blank: typing "  " trims to "" and also triggers the reload.
        String trim = text.toString().trim();
        if (trim.isEmpty()) {
            // No reload is started while the fragment's loading flag is set, so a second task is
            // not launched on top of a running one.
            if (!context.loading.get()) {
                context.refreshResults();
            }
        }
    }
}
