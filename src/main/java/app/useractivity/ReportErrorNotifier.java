package app.useractivity;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.SignInDialogCallback;

import app.utils.AppUtils;

/**
 * The failure step of an ad report from the activity list: a long toast with the error message
 * on the owner's activity (ReportSuccessNotifier is the success step).
 */
public final class ReportErrorNotifier implements Runnable {
    public final SignInDialogCallback owner;

    public ReportErrorNotifier(SignInDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.showLongToast(owner.activity, owner.activity.getString(R.string.error_report_ads));
    }
}
