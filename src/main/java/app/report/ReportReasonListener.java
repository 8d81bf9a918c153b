/*
 * Forwards the reason picked in a ReportReasonDialog to its ReportMenuDialog, which runs a
 * ReportUserTask with that reason; the task also gets an ActionRunnable of kind 5 holding this
 * listener and the reason dialog.
 */
package app.report;

import app.click.ActionRunnable;

import app.dialog.ReportReasonDialog;

public final class ReportReasonListener implements ReportReasonDialog.ReportReasonListener {
    public final ReportMenuDialog dialog;
    /**
     * The reason dialog this listener serves, passed on to the ActionRunnable.
     */
    public final ReportReasonDialog callback;

    public ReportReasonListener(ReportMenuDialog dialog, ReportReasonDialog callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onReasonSelected(String reason) {
        // Every selection starts a new ReportUserTask, so repeated selections send repeated
        // reports.
        dialog.new ReportUserTask(reason, new ActionRunnable(5, this, callback)).execute();
    }
}
