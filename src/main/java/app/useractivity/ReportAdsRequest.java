/*
 * Runnable that reports a native ad with a reason. It builds a PostActionTask bound to the dialog
 * callback's activity and runs it, with notifiers for success and error.
 */
package app.useractivity;

import com.google.android.gms.ads.nativead.NativeAd;

import com.eltelor.presentation.user_activities.SignInDialogCallback;

public final class ReportAdsRequest implements Runnable {

    public final SignInDialogCallback owner;
    public final NativeAd report;
    public final String reason;
    /**
     * Passed to the task along with the ad and the reason.
     */
    public final int adId;

    public ReportAdsRequest(SignInDialogCallback owner, NativeAd report,
                                   String reportMessage, int adId) {
        this.owner = owner;
        this.report = report;
        this.reason = reportMessage;
        this.adId = adId;
    }

    @Override
    public void run() {
        // On success the activity shows the success toast; on error, ReportErrorNotifier shows
        // the error toast.
        var task = owner.activity.new PostActionTask(report, reason, adId,
                new ReportSuccessNotifier(owner),
                new ReportErrorNotifier(owner));
        // The task is started through its execute method once the success and error notifiers are
        // in place.
        task.execute();
    }
}
