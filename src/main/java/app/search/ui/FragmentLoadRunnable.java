/*
 * Opens the report reason sheet for an item chosen through the fragment's ItemClickHandler. It
 * creates a ReportReasonDialog, attaches a LoadCallback carrying the fragment, the dialog, the
 * AdInfo and the position, then shows it through showSheet with fgm.o(). The chosen reason later
 * flows from LoadCallback into DeferredLoadRunnable and ReportTask.
 */
package app.search.ui;

import app.ads.AdInfo;
import app.dialog2.ReportReasonDialog;

public final class FragmentLoadRunnable implements Runnable {

    public final SearchResultFragment.ItemClickHandler loader;
    public final AdInfo                request;
    public final int                   position;

    public FragmentLoadRunnable(
        final SearchResultFragment.ItemClickHandler ldr,
        final AdInfo           rqt,
        final int              n
    ) {
        this.loader = ldr;
        this.request = rqt;
        this.position = n;
    }

    @Override
    public final void run() {
        SearchResultFragment.ItemClickHandler ldr = this.loader;
        // SHOW REASON DIALOG
        SearchResultFragment fgm = ldr.fragment;
        ReportReasonDialog dialog = new ReportReasonDialog();
        // The callback is set before showing so that a picked reason reaches a LoadCallback
        // holding this same dialog, which it then dismisses.
        dialog.callback = new LoadCallback(
            fgm, dialog, this.request, this.position);
        dialog.showSheet(fgm.o());
    }
}
// class FragmentLoadRunnable
