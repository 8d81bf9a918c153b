/*
 * Turns a reason picked in the report dialog into a ReportTask run for the fragment's comment.
 */
package com.eltelor.presentation.comment;

import app.dialog2.ReportReasonDialog;
import app.listeners.DismissRunnable;

public final class ReportSubmitListener implements ReportReasonDialog.ReasonCallback {
    public final CommentMenuFragment fragment;
    public final ReportReasonDialog reporter;

    @Override
    public final void onReasonSelected(String text) {
        DismissRunnable runnable = new DismissRunnable(this, 0, reporter);
        // ReportTask is an inner class, so the fragment instance creates it; it receives the
        // runnable holding this listener and the dialog.
        fragment.new ReportTask(fragment.comment, text, runnable).execute(new Void[0]);
    }

    public ReportSubmitListener(CommentMenuFragment fragment, ReportReasonDialog reporter) {
        this.fragment = fragment;
        this.reporter = reporter;
    }
}
