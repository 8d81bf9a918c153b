/*
 * Runnable that shows a long toast on the dialog callback's activity with the success text for a
 * reported ad.
 */
package app.useractivity;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.SignInDialogCallback;

import app.utils.AppUtils;

public final class ReportSuccessNotifier implements Runnable {
    public final SignInDialogCallback owner;

    public ReportSuccessNotifier(SignInDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.showLongToast(owner.activity, owner.activity.getString(R.string.success_report_ads));
    }
}
