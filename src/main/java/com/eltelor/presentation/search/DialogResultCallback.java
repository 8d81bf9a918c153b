/*
 * Handles the reason chosen in a ReportReasonDialog for a native ad: it closes the dialog and,
 * half a second later, runs a NetworkTask on the activity's handler carrying this callback, the
 * ad, the reason and the request code.
 */
package com.eltelor.presentation.search;

import android.app.Dialog;

import app.dialog.ReportReasonDialog;
import com.google.android.gms.ads.nativead.NativeAd;
import app.search.listeners.NetworkTask;

public final class DialogResultCallback implements ReportReasonDialog.ReportReasonListener {

    public final SearchExploreActivity activity;
    private final ReportReasonDialog dialogFragment;
    private final NativeAd target;
    private final int requestCode;

    public DialogResultCallback(SearchExploreActivity activity,
                                ReportReasonDialog dialogFragment,
                                NativeAd target,
                                int requestCode) {

        this.activity = activity;
        this.dialogFragment = dialogFragment;
        this.target = target;
        this.requestCode = requestCode;
    }

    @Override
    public void onReasonSelected(String reason) {
        Dialog d = dialogFragment.getDialog();
        // With no dialog left to close, the choice is dropped and no task is posted.
        if (d == null) return;

        d.dismiss();
        activity.handler.postDelayed(
                new NetworkTask(this, target, reason, requestCode),
                500L
        );
    }
}
