package app.tasks;

import app.report.ReportMenuDialog;
import app.utils.AppUtils;

import com.eltelor.R;

public final class UiRunnable implements Runnable {
    // a field that indicates which type of runnable will execute
    public final int action;
    // the target object on which the runnable will run
    public final Object target;

    /**
     * f1 selects the case: 0 needs a DialogDismissCallback, 1 a CommentFormSheet, 2 a
     * ReportMenuDialog, and any other value a QueuedTask.
     * Kind 1 and the QueuedTask branch stand beside it as CommentFormPhotoRunnable and
     * QueuedTaskRunnable, so here any value other than 0 and 2 does nothing.
     */
    public UiRunnable(int f1, Object target) {
        action = f1;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // update the UI after successfully reporting an ad
                var owner = (DialogDismissCallback) target;
                // display a success message
                AppUtils.showLongToast(owner.owner.getContext(),owner.owner.getString(R.string.success_report_ads));
                break;
            case 2:
                ReportMenuDialog reportMenuDialog = (ReportMenuDialog) target;
                // notify the listener, then dismiss the dialog
                if (reportMenuDialog.actions != null) {
                    reportMenuDialog.actions.onBlock();
                }
                reportMenuDialog.dismiss();
                break;
        }
    }
}
