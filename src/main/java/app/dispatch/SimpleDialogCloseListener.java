package app.dispatch;

import android.view.View;

import app.dialog.SimpleDialog;

/**
 * Closes a simple dialog. Case 1 of the merged ClickActionHandler: a listener of another app
 * version (an app.dialog.SimpleDialog, which this checkout lacks); no code in the checkout
 * constructs that case, so it stands here, out of the build.
 */
public final class SimpleDialogCloseListener implements View.OnClickListener {
    public final Object target;

    public SimpleDialogCloseListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.n_2 dialog1 = (SimpleDialog) target;
        dialog1.f0();
    }
}
