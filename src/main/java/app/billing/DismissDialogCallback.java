/*
 * Dialog callback that dismisses whatever dialog the PlanFragment holds in its progressDialog
 * field.
 */
package app.billing;

import android.app.Dialog;

import com.eltelor.presentation.billing.PlanFragment;

import app.utils.DialogHelper;
import callbacks.Callback;

public final class DismissDialogCallback implements Callback<Dialog> {
    public final PlanFragment fragment;

    public DismissDialogCallback(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Dialog obj) {
        PlanFragment fragment = this.fragment;
        Dialog dialog = (Dialog) obj;
        // Reads the fragment's field rather than the argument, so it closes the dialog stored
        // there at call time.
        DialogHelper.dismissSafely(fragment.progressDialog);
    }
}
