/*
 * Deferred step that reports one ad from the search activity: when run, it starts a ReportAdTask
 * with the ad, the report text and the type.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchDialogCallback;

import ads.AdInfo;
import runnables.IndexedRunnable;

public final class AdsReportRunnable implements Runnable {
    public final SearchDialogCallback fragment;
    public final AdInfo report;
    public final String text;
    public final int type;

    public AdsReportRunnable(SearchDialogCallback fragment, AdInfo report, String text, int type) {
        this.fragment = fragment;
        this.report = report;
        this.text = text;
        this.type = type;
    }

    @Override
    public final void run() {
        SearchDialogCallback fragment = this.fragment;
        AdInfo report = this.report;
        String text = this.text;
        int type = this.type;
        fragment.getClass();
        // The task gets two runnables: ReportSuccessRunnable, which shows the success_report_ads
        // toast, and an IndexedRunnable built from the same callback. Both hold this callback
        // object.
        fragment.activity.new ReportAdTask(report, text, type, new ReportSuccessRunnable(fragment), new IndexedRunnable(2, fragment)).execute(new Void[0]);
    }
}
