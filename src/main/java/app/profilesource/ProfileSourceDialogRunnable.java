/*
 * When run, opens a ReportReasonDialog on the listener's profile source screen. The dialog's
 * callback is built from that screen, the dialog, the ad request and the list position, so the
 * choice made in the dialog stays tied to that item.
 */
package app.profilesource;

import com.eltelor.presentation.profile.source.DialogResultCallback;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.ads.AdInfo;
import app.dialog2.ReportReasonDialog;

public final class ProfileSourceDialogRunnable implements Runnable {
    public final ProfileSourceActivity.ItemClickListener listener;
    public final AdInfo request;
    public final int position;

    public ProfileSourceDialogRunnable(ProfileSourceActivity.ItemClickListener listener, AdInfo request, int position) {
        this.listener = listener;
        this.request = request;
        this.position = position;
    }

    @Override
    public final void run() {
        ProfileSourceActivity activity = listener.activity;
        ReportReasonDialog dialog = new ReportReasonDialog();
        dialog.callback = new DialogResultCallback(activity, dialog, request, position);
        dialog.u0(activity.c0());
    }
}
