/*
 * Gives empty implementations of an undo listener and a topic selection listener, plus two static
 * checks that throw on unexpected input.
 */
package app.ui.settings;

import app.feed5.TopicAdapter;
import app.postdetail.NotInterestedAdapter;

public final class UserActivitiesCallbacks
        implements NotInterestedAdapter.OnUndoListener,
        TopicAdapter.SelectionListener {

    @Override
    public void onUndo() {
    }

    /**
     * Throws ClassCastException for any non-null argument; null passes through.
     */
    public static void requireNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public void onSelectionChanged() {
    }

    /**
     * Returns codes 1 to 4 unchanged, so validateCode(3) gives 3. Any other value, such as 0,
     * reaches throw null and raises NullPointerException.
     */
    public static int validateCode(int code) {
        if (code == 1) {
            return 1;
        }
        if (code == 2) {
            return 2;
        }
        if (code == 3) {
            return 3;
        }
        if (code == 4) {
            return 4;
        }
        throw null;
    }
}
