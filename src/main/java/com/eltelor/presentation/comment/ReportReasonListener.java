/*
 * Connects the report-reason dialog to the comment menu: once a reason is picked, it starts the
 * fragment's ReportCommentTask for the fragment's comment, passing a DispatchRunnable built from
 * this listener and the dialog as the callback run after the server answers.
 */
package com.eltelor.presentation.comment;

import app.click.DispatchRunnable;
import app.dialog.ReportReasonDialog;
import app.model.Comment;

public final class ReportReasonListener implements ReportReasonDialog.ReportReasonListener {
    public final CommentMenuFragment fragment;
    public final ReportReasonDialog reasonDialog;

    @Override
    public final void onReasonSelected(String reason) {
        CommentMenuFragment commentMenuFragment = this.fragment;
        Comment comment = commentMenuFragment.comment;
        ReportReasonDialog dialog = this.reasonDialog;
        DispatchRunnable onReported = new DispatchRunnable(0, this, dialog);
        commentMenuFragment.new ReportCommentTask(comment, reason, onReported).execute(new Void[0]);
    }

    public ReportReasonListener(CommentMenuFragment commentMenuFragment, ReportReasonDialog reportReasonDialog) {
        this.fragment = commentMenuFragment;
        this.reasonDialog = reportReasonDialog;
    }
}
