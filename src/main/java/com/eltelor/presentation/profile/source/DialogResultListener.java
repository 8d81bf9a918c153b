/*
 * Takes the reason picked in the ad report dialog, closes that dialog and hands the reason on to
 * the activity's report step. Any exception along the way is logged.
 */
package com.eltelor.presentation.profile.source;

import android.app.Dialog;

import app.dialog.ReportReasonDialog;
import logging.Logger2;
import app.profile.SourceLoadRunnable;
import com.google.android.gms.ads.nativead.NativeAd;

public final class DialogResultListener implements ReportReasonDialog.ReportReasonListener {

    public final ReportReasonDialog dialogCallback;

    public final ProfileSourceActivity activity;

    public final NativeAd item;

    public final int requestCode;

    public DialogResultListener(ProfileSourceActivity activity, final ReportReasonDialog dialogCallback, final NativeAd item, int requestCode) {

        this.activity = activity;
        this.dialogCallback = dialogCallback;
        this.item = item;
        this.requestCode = requestCode;
    }

    @Override
    public final void onReasonSelected(String option) {

        try {

            Dialog dialog = dialogCallback.getDialog();

            if (dialog != null) {

                dialog.dismiss();

                // The 500 ms delay gives the dialog time to close before SourceLoadRunnable runs
                // on the main thread with this listener, the ad, the reason and requestCode. If
                // the dialog is null, nothing is posted.
                activity.handler.postDelayed(
                        new SourceLoadRunnable(this, item, option, requestCode), 500L);
            }

        } catch (Exception ex) {
            Logger2.log(ex);
        }
    }
}
