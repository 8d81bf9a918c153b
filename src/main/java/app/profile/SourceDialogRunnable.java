/*
 * Opens a report-reason dialog for a native ad at a list position, on the activity the listener
 * belongs to. run builds a ReportReasonDialog, gives it a DialogResultListener that carries the
 * activity, the dialog itself, the ad and the position, and shows it through the activity's
 * support FragmentManager.
 */
package app.profile;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.dialog.ReportReasonDialog;

import com.google.android.gms.ads.nativead.NativeAd;

public final class SourceDialogRunnable implements Runnable {

    public final ProfileSourceActivity.PostItemListener listener;

    public final int position;

    public final NativeAd source;

    public SourceDialogRunnable(ProfileSourceActivity.PostItemListener postItemListener, NativeAd dialogTarget, int position) {
        this.listener = postItemListener;
        this.source = dialogTarget;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProfileSourceActivity.PostItemListener postItemListener = this.listener;
        NativeAd dialogTarget = this.source;
        int position = this.position;
        ProfileSourceActivity profileSourceActivity = postItemListener.activity;
        ReportReasonDialog reportReasonDialog = new ReportReasonDialog();
        // The listener is attached before showDialog, so it is in place for any choice made in the
        // dialog.
        reportReasonDialog.listener = new com.eltelor.presentation.profile.source.DialogResultListener(profileSourceActivity, reportReasonDialog, dialogTarget, position);
        reportReasonDialog.showDialog(profileSourceActivity.getSupportFragmentManager());
    }
}
