/*
 * Handles the choice made in a report-reason dialog for one ad row; the activity, dialog, ad and
 * row index are fixed at construction. When a reason arrives and the dialog is still showing, the
 * dialog is dismissed and ReportReasonAction is posted to the activity's main handler 500 ms later
 * with this callback, the ad, the reason and the index.
 */
package com.eltelor.presentation.topic;

import com.google.android.gms.ads.nativead.NativeAd;

import logging.Logger2;

import app.dialog.ReportReasonDialog;

import topics.ReportReasonAction;

public final class TopicDialogCallback implements
        ReportReasonDialog.ReportReasonListener {

    public final TopicActivity activity;
    public final ReportReasonDialog dialogFragment;
    public final NativeAd post;
    public final int index;

    public TopicDialogCallback(
            TopicActivity activity,
            ReportReasonDialog dialogFragment,
            NativeAd post, int index) {
        this.activity = activity;
        this.dialogFragment = dialogFragment;
        this.post = post;
        this.index = index;
    }

    @Override
    public final void onReasonSelected(String reason) {
        try {
            // If the dialog is already gone, nothing is dismissed or posted; any exception is
            // logged rather than thrown.
            if (dialogFragment.getDialog() != null) {
                dialogFragment.getDialog().dismiss();

                activity.handler.postDelayed(
                        new ReportReasonAction(
                                this,
                                post,
                                reason,
                                index
                        ),
                        500
                );
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

}
