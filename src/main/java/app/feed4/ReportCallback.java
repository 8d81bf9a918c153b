/*
 * Receives the reason chosen in the ad report dialog. It dismisses the dialog and, after 500 ms on
 * the fragment's main-thread handler, runs DelayedRetryTask with the reason key, the ad and the
 * row position.
 */
package app.feed4;

import android.app.Dialog;

import app.dialog.ReportReasonDialog;
import logging.Logger2;
import com.google.android.gms.ads.nativead.NativeAd;

public final class ReportCallback implements ReportReasonDialog.ReportReasonListener {
        public final ForYouFragment fragment;
        public final ReportReasonDialog dialog;
        public final NativeAd item;
        public final int position;

        public ReportCallback(ForYouFragment fragment, ReportReasonDialog dialog, NativeAd item, int position) {
            this.fragment = fragment;
            this.dialog = dialog;
            this.item = item;
            this.position = position;
        }

        @Override
        public final void onReasonSelected(String key) {
            try {
                Dialog dialog = this.dialog.getDialog();
                // If getDialog returns null, the dialog is already gone and nothing is reported.
                if (dialog != null) {
                    dialog.dismiss();
                    fragment.handler.postDelayed(new DelayedRetryTask(this, item, key, position), 500L);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }
