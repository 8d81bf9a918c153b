/*
 * Receives the reason chosen in the ReportReasonDialog that ShowDialogRunnable creates. It
 * dismisses the dialog, then posts a PostLoaderRunnable on the fragment's main handler 500 ms
 * later, which sends the report. It carries the fragment, dialog, ad and position through that
 * chain. DispatchRunnable of kind 0 later reads its fragment to show the success toast.
 */
package app.explore.adapter;

import android.app.Dialog;

import app.dialog.ReportReasonDialog;
import logging.Logger2;
import com.google.android.gms.ads.nativead.NativeAd;

public final class ReportDialogCallback
        implements ReportReasonDialog.ReportReasonListener {

    public final FollowingFeedFragment fragment;
    public final ReportReasonDialog dialog;
    public final NativeAd target;
    public final int position;

    public ReportDialogCallback(
            FollowingFeedFragment fragment,
            ReportReasonDialog dialog,
            NativeAd target,
            int position) {

        this.fragment = fragment;
        this.dialog = dialog;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onReasonSelected(String reason) {
        try {

            Dialog dlg = this.dialog.getDialog();

            // If the dialog's window is already gone, nothing is dismissed and no report is sent.
            if (dlg != null) {

                dlg.dismiss();
                // The report starts 500 ms after dismissal, on the main thread. An exception
                // anywhere in this block is logged, and no report is sent.
                fragment
                        .mainHandler
                        .postDelayed(
                                new PostLoaderRunnable(
                                        this,
                                        target,
                                        reason,
                                        position),
                                500L
                        );
            }

        } catch (Exception ex) {
            Logger2.error(ex);
        }
    }
}
