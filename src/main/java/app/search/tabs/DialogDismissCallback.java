/*
 * Receives the reason picked in a ReportReasonDialog, closes that dialog, and schedules a
 * DelayedSearchTask on the host fragment's main handler. That task sends the report for the stored
 * ad with the chosen reason 500 ms later.
 */
package app.search.tabs;

import android.app.Dialog;
import android.os.Handler;

import app.dialog.ReportReasonDialog;
import com.google.android.gms.ads.nativead.NativeAd;

public final class DialogDismissCallback implements ReportReasonDialog.ReportReasonListener {
    public final SearchResultsFragment host;
    public final ReportReasonDialog dialog;
    public final NativeAd request;
    public final int requestId;

    @Override
    public final void onReasonSelected(String str) {
        Dialog dialog = this.dialog.getDialog();
        // If the dialog fragment no longer holds a Dialog, the selection is dropped and no report
        // is scheduled.
        if (dialog != null) {
            dialog.dismiss();
            Handler mainHandler = this.host.mainHandler;
            mainHandler.postDelayed(new DelayedSearchTask(this, this.request, str, this.requestId), 500L);
        }
    }

    public DialogDismissCallback(SearchResultsFragment searchResultsFragment, ReportReasonDialog reportReasonDialog, NativeAd dialogTarget, int requestId) {
        this.host = searchResultsFragment;
        this.dialog = reportReasonDialog;
        this.request = dialogTarget;
        this.requestId = requestId;
    }
}
