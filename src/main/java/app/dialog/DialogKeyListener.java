/*
 * Intercepts key events on the tag-friends dialog so the back key first empties a non-empty search
 * query. Clearing the box fires the fragment's text watchers, and the empty-query watcher then
 * reloads the plain user list.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final TagFriendsDialogFragment owner;

    public DialogKeyListener(TagFriendsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        TagFriendsDialogFragment context = this.owner;
        int state = TagFriendsDialogFragment.STATE_INITIAL_FLAG;
        boolean handled = false;
        // Back key released while a query is set clears the query instead of closing
        if (keyCode == 4) {
            // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only the key's release is
            // consumed.
            if (event.getAction() == 1 &&
                    !context.query.isEmpty()) {
                context.searchInput.setText("");
                handled = true;
            }
        }
        // True keeps the dialog open; false leaves the default back handling to dismiss it.
        return handled;
    }
}
