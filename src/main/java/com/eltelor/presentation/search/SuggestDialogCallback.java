/*
 * Report-reason callback for an ad in the search fragment: choosing a reason dismisses the
 * dialog's I0 and, 500 ms later on the fragment's mainHandler, runs an AdsReportTask with the ad,
 * the reason and the position; a null I0 means nothing happens.
 */
package com.eltelor.presentation.search;

import app.dialog2.ReportReasonDialog;

import app.search.listeners.AdsReportTask;

public final class SuggestDialogCallback implements ReportReasonDialog.ReasonCallback {

    public final SearchFragment activity;
    public final ReportReasonDialog dialog;
    public final model.AdInfo item;
    public final int position;

    public SuggestDialogCallback(SearchFragment activity, ReportReasonDialog dialog,
                                 model.AdInfo item, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onReasonSelected(String reason) {
        if (dialog.I0 != null) {
            dialog.I0.dismiss();
            activity.mainHandler.postDelayed(new AdsReportTask(this, item, reason,
                    position), 500L);
        }
    }

}
