/*
 * A dialog key listener that gives the back key a first use: clearing the search. On a back-key
 * release while TagFriendsDialog holds a non-empty query, it empties the input and consumes the
 * event. In every other case it returns false, so the dialog handles the key as usual.
 */
package app.friends;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final TagFriendsDialog owner;

    public BackKeyListener(final TagFriendsDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!owner.searchQuery.isEmpty()) {
                owner.searchInput.setText("");
                return true;
            }
        }
        return false;
    }
}
