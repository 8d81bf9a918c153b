/*
 * Handles the reason picked in a ReportReasonDialog for a native ad. It dismisses the dialog and,
 * 500 ms later on the fragment's main-thread handler, runs a ReportAdsExecutor with the ad, the
 * reason and the ad's list position.
 */
package com.eltelor.presentation.collections.list;

import android.app.Dialog;

import com.google.android.gms.ads.nativead.NativeAd;

import app.callbacks.ReportAdsExecutor;

import app.dialog2.ReportReasonDialog;

import logging.Logger2;

public final class DeferredDialogCallback implements ReportReasonDialog.ReasonCallback {
    public final CollectionDetailFragment fragment;
    public final ReportReasonDialog dialogFragment;
    public final NativeAd post;
    public final int position;

    public DeferredDialogCallback(
            CollectionDetailFragment fragment,
            ReportReasonDialog dialogFragment,
            NativeAd post,
            int position) {
        this.fragment = fragment;
        this.dialogFragment = dialogFragment;
        this.post = post;
        this.position = position;
    }

    @Override
    public final void onReasonSelected(String reason) {
        try {
            Dialog dialog = dialogFragment.getDialog();
            // If the dialog is already gone, nothing is scheduled, so the ad is not reported.
            if (dialog != null) {
                dialog.dismiss();
                // The 500 ms delay lets the dismissal finish before the report starts. Any
                // exception is only logged.
                fragment.mainHandler.postDelayed(
                        new ReportAdsExecutor(this, post, reason, position), 500L);
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
