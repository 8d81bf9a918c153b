/*
 * Callback that cancels the Dialog passed to accept; a null argument does nothing, and any other
 * type fails the cast.
 */
package app.search.keywords;

import android.app.Dialog;

/**
 * Cancels the given dialog, if any.
 */
public final class DialogCancelConsumer implements callbacks.Callback {

    @Override
    public void accept(Object arg) {
        Dialog dialog = (Dialog) arg;
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
