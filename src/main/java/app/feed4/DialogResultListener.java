/*
 * Receives the reason picked in an ad's report dialog, closes the dialog and, half a second later,
 * starts the report for that ad and list position through the fragment's main-looper handler.
 */
package app.feed4;

import android.app.Dialog;

import app.ads.AdInfo;
import app.dialog2.ReportReasonDialog;
import app.logging.Logger2;

public final class DialogResultListener implements ReportReasonDialog.ReasonCallback {
    public final FollowingFragment fragment;
    public final ReportReasonDialog dialog;
    public final AdInfo item;
    public final int position;

    public DialogResultListener(final FollowingFragment fragment, final ReportReasonDialog dialog, final AdInfo item, final int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onReasonSelected(final String s) {
        try {
            Dialog dialog;
            // When the dialog's I0 is null nothing happens: no dismissal and no report.
            if ((dialog = this.dialog.I0) != null) {
                dialog.dismiss();
                this.fragment.mainHandler.postDelayed(new SearchRunnable(this, this.item, s, this.position), 500L);
            }
        }
        catch (final Exception value) {
            Logger2.error(value);
        }
    }
}
