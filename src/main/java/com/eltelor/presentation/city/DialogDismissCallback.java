/*
 * Takes the reason picked in a report-reason dialog and dismisses that dialog, then posts a task
 * to the activity's handler 500 ms later with this callback, the item, the reason and the list
 * position.
 */
package com.eltelor.presentation.city;

import android.app.Dialog;

import app.presentation.handlers.ReportAdsTask;

import app.dialog2.ReportReasonDialog;

public final class DialogDismissCallback implements ReportReasonDialog.ReasonCallback {
    public final CityActivity activity;
    public final ReportReasonDialog dialogFragment;
    public final kc.b_2 item;
    public final int position;

    public DialogDismissCallback(CityActivity activity, ReportReasonDialog dialogFragment, kc.b_2 item, int position) {
        this.activity = activity;
        this.dialogFragment = dialogFragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onReasonSelected(String reason) {
        try {
            Dialog d = dialogFragment.I0;
            // When the fragment holds no dialog, nothing is dismissed and no task is posted.
            if (d != null) {
                d.dismiss();
                activity.handler.postDelayed(new ReportAdsTask(this, item, reason, position), 500L);
            }
        } catch (Exception e) {
            qm.a_2.b(e);
        }
    }
}
