/*
 * Reacts to a reason picked in a ReportReasonDialog for one AdInfo at a given position: it
 * dismisses the helper's dialog and posts a ProfileSourceLoadRunnable, built from this callback,
 * the item, the reason and the position, to the activity's handler.
 */
package com.eltelor.presentation.profile.source;

import android.app.Dialog;

import ads.AdInfo;
import app.dialog2.ReportReasonDialog;
import logging.Logger2;
import app.profilesource.ProfileSourceLoadRunnable;

public final class DialogResultCallback implements ReportReasonDialog.ReasonCallback {

    public final ProfileSourceActivity activity;
    public final ReportReasonDialog dialogHelper;
    public final AdInfo item;
    public final int position;

    public DialogResultCallback(ProfileSourceActivity activity,
                                ReportReasonDialog dialogHelper,
                                AdInfo item,
                                int position) {
        this.activity = activity;
        this.dialogHelper = dialogHelper;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onReasonSelected(String reason) {
        try {
            Dialog dialog = dialogHelper.I0;
            // With no dialog present, the reason is dropped and nothing is posted.
            if (dialog != null) {
                dialog.dismiss();
                activity.handler.postDelayed(new ProfileSourceLoadRunnable(this, item, reason, position), 500L);
            }
        } catch (Exception err) {
            // Failures are logged, not rethrown.
            Logger2.log(err);
        }
    }
}
