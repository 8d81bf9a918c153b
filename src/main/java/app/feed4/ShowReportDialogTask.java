/*
 * Opens the report reason dialog for an ad row in the fragment's child fragment manager. Its
 * ReportCallback holds the dialog, the ad and the row position, so the chosen reason can be sent.
 */
package app.feed4;

import app.dialog.ReportReasonDialog;
import com.google.android.gms.ads.nativead.NativeAd;

public final class ShowReportDialogTask implements Runnable {
        public final ForYouFragment.ItemCallback owner;
        public final NativeAd item;
        public final int position;

        public ShowReportDialogTask(ForYouFragment.ItemCallback owner, NativeAd item, int position) {
            this.owner = owner;
            this.item = item;
            this.position = position;
        }

        @Override
        public final void run() {
            ForYouFragment fragment = owner.fragment;

            ReportReasonDialog dialog = new ReportReasonDialog();

            // The callback keeps the dialog so it can dismiss it once a reason is chosen.
            dialog.listener = new ReportCallback(fragment, dialog, item, position);

            dialog.showDialog(fragment.getChildFragmentManager());
        }
    }
