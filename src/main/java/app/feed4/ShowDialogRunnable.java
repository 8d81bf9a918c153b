/*
 * Builds a ReportReasonDialog for a clicked ad and shows it via showSheet on fragment.o(), once
 * CardClickListener has posted it onto the post list view.
 */
package app.feed4;

import app.ads.AdInfo;
import app.dialog2.ReportReasonDialog;

public final class ShowDialogRunnable implements Runnable {
    public final FollowingFragment.CardClickListener listener;
    public final AdInfo item;
    public final int position;

    public ShowDialogRunnable(final FollowingFragment.CardClickListener listener, final AdInfo item, final int position) {
        this.listener = listener;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void run() {
        final FollowingFragment.CardClickListener listener = this.listener;
        final AdInfo item = this.item;
        final int position = this.position;
        final FollowingFragment fragment = listener.getFragment();
        final int tag_ = FollowingFragment.TAG;
        final ReportReasonDialog reportReasonDialog = new ReportReasonDialog();
        // The listener keeps the dialog itself, so it can dismiss it once a reason is chosen, plus
        // the ad and position for the report.
        reportReasonDialog.callback = new DialogResultListener(fragment, reportReasonDialog, item, position);
        reportReasonDialog.showSheet(fragment.o());
    }
}
