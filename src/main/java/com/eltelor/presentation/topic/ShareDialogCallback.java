package com.eltelor.presentation.topic;

import com.google.android.gms.ads.nativead.NativeAd;
import app.dialog2.ReportReasonDialog;
import logging.Logger2;
import app.topic.ReportAdRunnable;

public final class ShareDialogCallback implements ReportReasonDialog.ReasonCallback {
    public final int position;
    public final NativeAd item;
    public final TopicActivity activity;
    public final ReportReasonDialog dialogFragment;

    public ShareDialogCallback(TopicActivity activity, ReportReasonDialog dialogFragment, NativeAd item, int position) {
        this.activity = activity;
        this.dialogFragment = dialogFragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onReasonSelected(String reason) {
        try {
            // Only when the dialog still exists: it is dismissed, and the ad report starts 500 ms
            // later. Any exception is logged.
            if (this.dialogFragment.getDialog() != null) {
                this.dialogFragment.getDialog().dismiss();
                activity.handler.postDelayed(new ReportAdRunnable(this, this.item, reason, this.position), 500);
            }
        } catch (Exception ex) {
            Logger2.b(ex);
        }
    }
}
