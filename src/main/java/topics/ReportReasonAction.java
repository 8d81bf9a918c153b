/*
 * Runnable that reports an ad of the topic screen: it takes the activity from the dialog callback
 * and starts the activity's PostActionTask with the ad, the chosen reason text, its index and two
 * toast callbacks.
 */
package topics;

import com.eltelor.R;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicDialogCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import app.utils.AppUtils;

/**
 * Sends the ad report with the chosen reason; a toast tells whether the server took it.
 */
public final class ReportReasonAction implements Runnable {
    public final TopicDialogCallback callback;
    public final NativeAd post;
    public final String reason;
    public final int index;

    public ReportReasonAction(TopicDialogCallback callback, NativeAd post, String reason, int index) {
        this.callback = callback;
        this.post = post;
        this.reason = reason;
        this.index = index;
    }

    @Override
    public final void run() {
        TopicActivity activity = callback.activity;
        // PostActionTask is an inner class, so it is built through the activity instance; the
        // success-text toast is passed first and the error-text toast second, and the task decides
        // which one runs.
        activity.new PostActionTask(post, reason, index,
                () -> AppUtils.showLongToast(activity, activity.getString(R.string.success_report_ads)),
                () -> AppUtils.showLongToast(activity, activity.getString(R.string.error_report_ads)))
                .execute();
    }
}
