/*
 * Receives the reason picked in the ad report sheet and defers the follow-up until the sheet is
 * dismissed.
 */
package com.eltelor.presentation.post;

import android.app.Dialog;

import app.dialog.ReportReasonDialog;
import postactions.DismissListener;
import com.google.android.gms.ads.nativead.NativeAd;

public final class ReportCallback implements ReportReasonDialog.ReportReasonListener {

    public final PostDetailActivity activity;
    public final ReportReasonDialog sheet;
    public final NativeAd target;

    public ReportCallback(PostDetailActivity activity, ReportReasonDialog sheet, NativeAd target) {
        this.activity = activity;
        this.sheet = sheet;
        this.target = target;
    }

    @Override
    public final void onReasonSelected(String comment) {
        final Dialog sheetDialog = sheet.getDialog();
        if (sheetDialog != null) {
            // DismissListener receives this callback, the ad and the reason; if the sheet has no
            // dialog, nothing happens.
            sheetDialog.setOnDismissListener(new DismissListener(this, target, comment));
            sheetDialog.dismiss();
        }
    }
}
