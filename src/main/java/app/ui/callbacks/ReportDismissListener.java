/*
 * Dismiss listener that, each time the dialog closes, starts presenter.activity's ReportTask for
 * the stored NativeAd and reason, giving it ViewUpdateTask kind 0, which shows the
 * success_report_ads toast, and TaskRunnable kind 1, both bound to the same presenter.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.google.android.gms.ads.nativead.NativeAd;

import app.audio.TaskRunnable;

import com.eltelor.presentation.post.PostDialogCallback;

public final class ReportDismissListener implements DialogInterface.OnDismissListener {
    public final PostDialogCallback presenter;
    public final NativeAd target;
    public final String reason;

    public ReportDismissListener(PostDialogCallback presenter, NativeAd target, String reason) {
        this.presenter = presenter;
        this.target = target;
        this.reason = reason;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PostDialogCallback presenter = this.presenter;
        NativeAd target = this.target;
        String reason = this.reason;
        presenter.activity.new ReportTask(target, reason, new ViewUpdateTask(0, presenter), new TaskRunnable(1, presenter)).execute(new Void[0]);
    }
}
