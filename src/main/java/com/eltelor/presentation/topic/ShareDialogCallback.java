/*
 * Receives the reason picked in a report dialog, closes that dialog and, 500 ms later on the
 * activity's handler, runs a report task for the ad and its list position; any exception is logged
 * rather than thrown.
 */
package com.eltelor.presentation.topic;

import app.ads.AdInfo;
import app.dialog2.ReportReasonDialog;
import app.logging.Logger2;
import app.topic.ReportAdRunnable;

public final class ShareDialogCallback implements ReportReasonDialog.ReasonCallback {
    public final int position;
    public final AdInfo item;
    public final TopicActivity activity;
    public final ReportReasonDialog dialogFragment;

    public ShareDialogCallback(TopicActivity activity, ReportReasonDialog dialogFragment, AdInfo item, int position) {
        this.activity = activity;
        this.dialogFragment = dialogFragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onReasonSelected(String reason) {
        try {
            // When I0 is null nothing is dismissed or posted, so the selected reason is dropped.
            if (this.dialogFragment.I0 != null) {
                this.dialogFragment.I0.dismiss();
                activity.handler.postDelayed(new ReportAdRunnable(this, this.item, reason, this.position), 500);
            }
        } catch (Exception ex) {
            Logger2.b(ex);
        }
    }
}
