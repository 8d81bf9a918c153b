/*
 * Opens the report reason dialog for one native ad, posted from PostingCallback. The dialog's
 * listener, a DialogDismissCallback holding the fragment, the dialog, the ad and its adapter
 * position, is assigned before show. That way a selected reason reaches a callback. The dialog is
 * added to the fragment's child fragment manager, tagged with the dialog class's canonical name.
 */
package app.tasks;

import com.google.android.gms.ads.nativead.NativeAd;
import app.dialog.ReportReasonDialog;

public final class DialogShowRunnable implements Runnable {
    public final PostingCallback host;
    public final NativeAd item;
    public final int position;

    public DialogShowRunnable(PostingCallback host, NativeAd item, int position) {
        this.host = host;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void run() {
        var host = this.host;
        var item = this.item;
        var position = this.position;
        HeadlinesFragment headlinesFragment = host.fragment;
        int f = HeadlinesFragment.DEFAULT_FLAG;
        // create an instance of the ReportReasonDialog fragment and set the callback
        ReportReasonDialog dialogFragment = new ReportReasonDialog();
        dialogFragment.listener = new DialogDismissCallback(headlinesFragment, dialogFragment, item, position);
        // show the dialog fragment
        dialogFragment.show(headlinesFragment.getChildFragmentManager(), ReportReasonDialog.class.getCanonicalName());
    }
}
