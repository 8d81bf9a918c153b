/*
 * Builds a ReportReasonDialog for an ad in the search results and shows it through the owning
 * fragment's child fragment manager. Its listener is a DialogDismissCallback carrying the
 * fragment, the dialog, the ad and the request id. That callback is how the selected reason later
 * reaches the delayed report task.
 */
package app.search.tabs;

import app.dialog.ReportReasonDialog;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Opens the report-reason dialog (kind 0; ExoPlayer's dispatch to a set of holders that R8 merged
 * in as kind 1 stands in ListenerSetEventRunnable).
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;

    public final Object payload;
    public final int value;
    public final Object listener;

    @Override
    public final void run() {
        // Only kind 0 has a case, and the constructor always sets kind to 0, so every run opens
        // the dialog.
        switch (this.kind) {
            case 0:
                SearchResultsFragment.ItemClickListener itemClickListener =
                        (SearchResultsFragment.ItemClickListener)this.payload;
                NativeAd dialogTarget = (NativeAd)this.listener;
                int requestId = this.value;

                SearchResultsFragment owner = itemClickListener.owner;
                int i = SearchResultsFragment.INITIAL_PAGE;
                owner.getClass();
                ReportReasonDialog reportReasonDialog = new ReportReasonDialog();
                // The listener is attached before showDialog, so the dialog already has a receiver
                // for a reason picked while it is shown.
                reportReasonDialog.listener = new DialogDismissCallback(owner, reportReasonDialog, dialogTarget, requestId);
                reportReasonDialog.showDialog(owner.getChildFragmentManager());
                break;
        }
    }

    public DispatchRunnable(
            SearchResultsFragment.ItemClickListener itemClickListener,
            NativeAd dialogTarget,
            int value) {
        this.kind = 0;
        this.payload = itemClickListener;
        this.listener = dialogTarget;
        this.value = value;
    }
}
