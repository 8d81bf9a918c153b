/*
 * Deferred step that reports one ad from the suggest callback: when run, it starts a LoadPostTask
 * on the callback's activity with the ad, the report text and the type.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SuggestDialogCallback;

import com.google.android.gms.ads.nativead.NativeAd;
import app.ui3.TaskRunner;

public final class AdsReportTask implements Runnable {
    public final SuggestDialogCallback fragment;
    public final AdInfo report;
    public final String text;
    public final int type;

    /**
     * run dereferences the callback and its activity with no checks, so both must be non-null by
     * the time run is called.
     */
    public AdsReportTask(SuggestDialogCallback fragment, AdInfo report, String text, int type) {
        this.fragment = fragment;
        this.report = report;
        this.text = text;
        this.type = type;
    }

    @Override
    public final void run() {
        SuggestDialogCallback fragment = this.fragment;
        AdInfo report = this.report;
        String text = this.text;
        int type = this.type;
        fragment.getClass();
        // The last runnable, DispatchRunnable type 0, shows the error_report_ads toast. The
        // ReportAdsToastRunnable gets the same callback.
        fragment.activity.new LoadPostTask(report, text, type, new ReportAdsToastRunnable(fragment), new DispatchRunnable(0, fragment)).execute(new Void[0]);
    }
}
