package app.search.listeners;

import android.app.Dialog;

public final class DialogCancelListener implements app.function.ValueConsumer {
    @Override
    public void accept(Object input) {
        final Dialog dialog = (Dialog) input;
        // A null input is tolerated and does nothing.
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
