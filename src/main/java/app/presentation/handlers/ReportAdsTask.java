/*
 * Starts the CityActivity's SendAdReportTask for one ad report with its text and list position. It
 * passes a ReportResultRunnable of kind 0 to show a success toast and a ReportErrorRunnable to
 * show a failure toast.
 */
package app.presentation.handlers;

import com.eltelor.presentation.city.DialogDismissCallback;

public final class ReportAdsTask implements Runnable {
    public final DialogDismissCallback presenter;
    public final kc.b_2 report;
    public final String text;
    public final int position;

    public ReportAdsTask(DialogDismissCallback presenter, kc.b_2 report, String text, int position) {
        this.presenter = presenter;
        this.report = report;
        this.text = text;
        this.position = position;
    }

    @Override
    public final void run() {
        presenter.activity.new SendAdReportTask(report, text, position,
                new ReportResultRunnable(0, presenter), new ReportErrorRunnable(presenter)).execute(new Void[0]);
    }
}
