package app.feed4;

import app.dialog.ReportReasonDialog;
import app.reports.DialogTarget;

public final class ShowReportDialogTask implements Runnable {
        public final ForYouFragment.ItemCallback owner;
        public final DialogTarget item;
        public final int position;

        public ShowReportDialogTask(ForYouFragment.ItemCallback owner, DialogTarget item, int position) {
            this.owner = owner;
            this.item = item;
            this.position = position;
        }

        /**
         * A fresh dialog is made for each click. Its ReportCallback carries the same item and
         * position, so the chosen reason is sent for that item.
         */
        @Override
        public final void run() {
            ForYouFragment fragment = owner.fragment;

            ReportReasonDialog dialog = new ReportReasonDialog();

            dialog.listener = new ReportCallback(fragment, dialog, item, position);

            dialog.showDialog(fragment.k());
        }
    }
