/*
 * Report-reason callback for an explore-screen ad: a picked reason dismisses the dialog's I0 and
 * schedules an AdsReportRunnable carrying this callback, the ad, the reason and the position.
 */
package com.eltelor.presentation.search;

import app.dialog2.ReportReasonDialog;

import app.search.listeners.AdsReportRunnable;

public final class SearchDialogCallback implements ReportReasonDialog.ReasonCallback {

    public final SearchExploreActivity activity;
    public final ReportReasonDialog dialog;
    public final model.AdInfo item;
    public final int position;

    public SearchDialogCallback(SearchExploreActivity activity,
                                ReportReasonDialog dialog,
                                model.AdInfo item, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onReasonSelected(String selectedReason) {
        if (dialog.I0 != null) {
            dialog.I0.dismiss();
            // The 500 ms delay runs on the activity's mainHandler; when I0 is null, nothing is
            // dismissed or posted and the reason is dropped.
            activity.mainHandler.postDelayed(new AdsReportRunnable(
                    this, item, selectedReason, position), 500L);
        }
    }
}
