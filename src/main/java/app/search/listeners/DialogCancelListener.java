/*
 * Cancels the Dialog passed as input, ignores null, and throws ClassCastException for any other
 * type.
 */
package app.search.listeners;

import android.app.Dialog;

public final class DialogCancelListener implements callbacks.Callback {
    @Override
    public void accept(Object input) {
        final Dialog dialog = (Dialog) input;
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
