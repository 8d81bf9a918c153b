/*
 * Dismisses the owning reactions dialog when the Back key (key code 4) reaches the view it listens
 * on, consuming that key; every other key passes through.
 */
package app.reactions;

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
