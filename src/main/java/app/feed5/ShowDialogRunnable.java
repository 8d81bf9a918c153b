/*
 * Runnable that opens a ReportReasonDialog for an ad at a list position, on behalf of the
 * ForYouFragment that owns the given ItemActionListener.
 */
package app.feed5;

import ads.AdInfo;
import app.dialog2.ReportReasonDialog;

public final class ShowDialogRunnable implements Runnable {
    public final ForYouFragment.ItemActionListener source;
    public final AdInfo item;
    public final int position;

    @Override
    public final void run() {
        ForYouFragment.ItemActionListener listener = source;
        AdInfo item = this.item;
        int position = this.position;

        ForYouFragment fragment = listener.outer;
        int i = ForYouFragment.DEFAULT_INDEX;
        fragment.getClass();

        ReportReasonDialog dialog = new ReportReasonDialog();
        // The callback gets this same dialog instance so it can dismiss it once a reason is
        // chosen.
        dialog.callback = new DismissCallback(fragment, dialog, item, position);
        dialog.showSheet(fragment.o());
    }

    public ShowDialogRunnable(ForYouFragment.ItemActionListener source, AdInfo item, int position) {
        this.source = source;
        this.item = item;
        this.position = position;
    }
}
