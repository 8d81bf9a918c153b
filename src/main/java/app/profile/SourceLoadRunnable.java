/*
 * Starts a ReportTask on the listener's activity for a native ad, passing the stored string and
 * limit together with callbacks built around that same listener.
 */
package app.profile;

import com.eltelor.R;

import com.google.android.gms.ads.nativead.NativeAd;

import app.dispatch.RunnableDispatcher;
import app.utils.AppUtils;

public final class SourceLoadRunnable implements Runnable {

    public final NativeAd source;

    public final String name;

    public final int limit;

    public final com.eltelor.presentation.profile.source.DialogResultListener fragment;

    public SourceLoadRunnable(com.eltelor.presentation.profile.source.DialogResultListener dialogResultListener, NativeAd dialogTarget, String str, int limit) {
        this.fragment = dialogResultListener;
        this.source = dialogTarget;
        this.name = str;
        this.limit = limit;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.eltelor.presentation.profile.source.DialogResultListener dialogResultListener = this.fragment;
        NativeAd dialogTarget = this.source;
        String str = this.name;
        int limit = this.limit;
        // Two callbacks go in: a lambda that shows success_report_ads as a long toast, and a
        // RunnableDispatcher tied to the same listener. The lambda reads the activity through the
        // listener when it runs, not when the task is built.
        dialogResultListener.activity.new ReportTask(dialogTarget, str, limit, () -> AppUtils.showLongToast(dialogResultListener.activity, dialogResultListener.activity.getString(R.string.success_report_ads)), new RunnableDispatcher(4, dialogResultListener)).execute(new Void[0]);
    }
}
