/*
 * Opens the report-reason sheet for an ad on the search activity, binding the ad and its list
 * position to the sheet through a SearchDialogCallback.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchDialogCallback;
import com.eltelor.presentation.search.SearchExploreActivity;

import ads.AdInfo;
import app.dialog2.ReportReasonDialog;

public final class DelayedSearchRunnable implements Runnable {
    public final SearchResultListener holder;
    public final AdInfo report;
    public final int position;

    public DelayedSearchRunnable(SearchResultListener holder, AdInfo report, int position) {
        this.holder = holder;
        this.report = report;
        this.position = position;
    }

    @Override
    public final void run() {
        SearchResultListener holder = this.holder;
        AdInfo report = this.report;
        int position = this.position;
        SearchExploreActivity activity = holder.activity;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
        activity.getClass();
        ReportReasonDialog reason = new ReportReasonDialog();
        // The callback is set before showSheet, so the sheet has it from its first display. The
        // callback carries the dialog itself, the ad and its position.
        reason.callback = new SearchDialogCallback(activity, reason, report, position);
        reason.showSheet(activity.c0());
    }
}
