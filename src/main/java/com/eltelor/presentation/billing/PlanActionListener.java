/*
 * Reacts to a reason chosen in the report-reason dialog by closing the fragment's billingHost
 * dialog and then running the fragment's CancelTask with the trimmed reason on AsyncTask's shared
 * thread pool.
 */
package com.eltelor.presentation.billing;

import android.os.AsyncTask;

import app.dialog2.ReportReasonDialog;

public final class PlanActionListener implements ReportReasonDialog.ReasonCallback {
    public final PlanFragment planFragment;

    public PlanActionListener(PlanFragment pf) {
        planFragment = pf;
    }

    @Override
    public final void onReasonSelected(String reason) {
        planFragment.billingHost.dismiss();

        PlanFragment.CancelTask task = planFragment.new CancelTask(reason.trim());
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
