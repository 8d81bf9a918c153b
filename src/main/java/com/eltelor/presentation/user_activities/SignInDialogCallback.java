/*
 * Handles the reason picked in the report dialog for a native ad row: it closes the dialog's
 * window and, half a second later on the activity's main-thread handler, runs a ReportAdsRequest
 * carrying this callback, the ad, the reason and the row position.
 */
package com.eltelor.presentation.user_activities;

import android.app.Dialog;

import app.useractivity.ReportAdsRequest;
import app.dialog2.ReportReasonDialog;
import com.google.android.gms.ads.nativead.NativeAd;

public final class SignInDialogCallback implements ReportReasonDialog.ReasonCallback {

    public final UserActivitiesActivity activity;
    public final ReportReasonDialog dialog;
    public final NativeAd post;
    public final int position;

    public SignInDialogCallback(UserActivitiesActivity activity, ReportReasonDialog dialog, NativeAd post, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.post = post;
        this.position = position;
    }

    @Override
    public final void onReasonSelected(final String reason) {
        try {
            final Dialog progressDialog = dialog.getDialog();
            // With no dialog window, nothing is dismissed and no report is sent.
            if (progressDialog != null) {
                progressDialog.dismiss();
                activity.mainHandler.postDelayed(new ReportAdsRequest(this, post, reason, position), 500L);
            }
        } catch (Exception e) {
            qm.a_2.b(e);
        }
    }
}
