/*
 * Receives the reason chosen in a ReportReasonDialog, dismisses the dialog and schedules a
 * DeferredLoadRunnable on the fragment's mainHandler to run the report. It keeps the dialog
 * reference to dismiss it, and carries the AdInfo and position forward.
 */
package app.search.ui;

import android.app.Dialog;

import app.ads.AdInfo;
import app.dialog2.ReportReasonDialog;

public final class LoadCallback implements ReportReasonDialog.ReasonCallback {

    public final SearchResultFragment  fragment;
    public final ReportReasonDialog    dialogFragment;
    public final AdInfo                request;
    public final int                   position;

    public LoadCallback(
        final SearchResultFragment fgm,
        final ReportReasonDialog     d2,
        final AdInfo               rqt,
        final int                  n
    ) {
        this.fragment = fgm;
        this.dialogFragment = d2;
        this.request = rqt;
        this.position = n;
    }

    @Override
    public final void onReasonSelected(final String reason) {
        // CHECK DIALOG IS SHOWING
        Dialog dialog = this.dialogFragment.I0;
        // When I0 is null the selection is dropped: nothing is dismissed and no report is
        // scheduled.
        if (dialog == null)
            return;
        dialog.dismiss();
        // The report runs 500 ms after the dismiss call, on the fragment's mainHandler, rather
        // than inside this callback.
        this.fragment.mainHandler.postDelayed(
            new DeferredLoadRunnable(
                this,
                this.request,
                reason,
                this.position),
            500L
        );
    }
}
