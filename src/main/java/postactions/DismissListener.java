/*
 * Runs once the report-reason sheet closes. It starts the activity's ReportTask for the stored
 * native ad and reason, passing two callbacks that each show a long toast.
 */
package postactions;

import android.content.DialogInterface;

import com.eltelor.R;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.post.ReportCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import app.utils.AppUtils;

/**
 * Once the reason sheet has closed, reports the ad with the chosen reason and tells the user how
 * the report went.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ReportCallback callback;
    public final NativeAd target;
    public final String reason;

    public DismissListener(ReportCallback callback, NativeAd target, String reason) {
        this.callback = callback;
        this.target = target;
        this.reason = reason;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PostDetailActivity activity = callback.activity;
        // The task is an inner object of the callback's activity, so the toasts use that
        // activity's strings. The first runnable shows the success text, and the second shows the
        // error text.
        activity.new ReportTask(target, reason,
                () -> AppUtils.showLongToast(activity, activity.getString(R.string.success_report_ads)),
                () -> AppUtils.showLongToast(activity, activity.getString(R.string.error_report_ads))).execute();
    }
}
