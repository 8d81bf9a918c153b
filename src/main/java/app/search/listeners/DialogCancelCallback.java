/*
 * Cancels the Dialog handed to accept; a null argument is ignored, and a non-Dialog argument
 * throws ClassCastException.
 */
package app.search.listeners;

import android.app.Dialog;

import callbacks.Callback;

public final class DialogCancelCallback implements Callback {
    @Override
    public final void accept(Object obj) {
        Dialog d = (Dialog) obj;
        if (d != null) {
            d.cancel();
        }
    }
}
