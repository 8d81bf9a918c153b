/*
 * Reacts to a reason picked in a ReportReasonDialog for an ad at a given list position. It
 * dismisses the dialog and, half a second later, hands the ad, the reason and the position to a
 * LoadResultRunnable on the fragment's handler.
 */
package app.feed5;

import android.app.Dialog;

import ads.AdInfo;
import app.dialog2.ReportReasonDialog;
import logging.Logger2;

public final class DismissCallback implements ReportReasonDialog.ReasonCallback {
    public final ForYouFragment fragment;
    public final ReportReasonDialog dialog;
    public final AdInfo item;
    public final int position;

    @Override
    public final void onReasonSelected(String reason) {
        try {
            Dialog dialog = this.dialog.I0;
            // If the dialog holds no Dialog, the reason is dropped and nothing is posted.
            if (dialog != null) {
                dialog.dismiss();
                fragment.handler.postDelayed(new LoadResultRunnable(this, item, reason, position), 500L);
            }
        } catch (Exception e) {
            Logger2.report(e);
        }
    }

    public DismissCallback(ForYouFragment fragment, ReportReasonDialog dialog, AdInfo item, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.item = item;
        this.position = position;
    }
}
