/*
 * Starts a fresh search when the keyboard's search action is pressed in the tag-friends query box,
 * and leaves every other editor action to the platform.
 */
package app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TagFriendsDialogFragment owner;

    public EditorActionListener(TagFriendsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        TagFriendsDialogFragment context = this.owner;
        int state = TagFriendsDialogFragment.STATE_INITIAL_FLAG;
        boolean handled;
        // Action id 3 is EditorInfo.IME_ACTION_SEARCH. refreshResults rereads the box itself, so
        // the search always uses the current text.
        if (actionId == 3) {
            context.refreshResults();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
