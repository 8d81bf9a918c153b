/*
 * Dismisses the reactions dialog when key code 4, the Back key, reaches the view, and consumes it.
 * Every other key passes through unhandled.
 */
package app.reactions2;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final ReactionsDialogFragment owner;

    public BackKeyListener(ReactionsDialogFragment reactionsDialogFragment) {
        this.owner = reactionsDialogFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i != 4) {
            return false;
        }
        this.owner.dismiss();
        return true;
    }
}
