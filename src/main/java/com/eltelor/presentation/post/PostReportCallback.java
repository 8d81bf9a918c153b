/*
 * Turns a chosen report reason into a ReportPostTask on the menu fragment. On success it runs a
 * ClosePostSheetTask built from this callback and the reason dialog; on a failure status it shows
 * the error in that dialog.
 */
package com.eltelor.presentation.post;

import app.ui.callbacks.ClosePostSheetTask;

import app.dialog2.ReportReasonDialog;

import app.model2.Post;

public final class PostReportCallback implements ReportReasonDialog.ReasonCallback
{
    public final PostMenuFragment fragment;
    public final Post post;
    public final ReportReasonDialog presenter;

    public PostReportCallback(PostMenuFragment fragment, Post post, ReportReasonDialog presenter)
    {
        this.fragment = fragment;
        this.post = post;
        this.presenter = presenter;
    }

    @Override
    public void onReasonSelected(String reason)
    {
        // The fragment.new form is required because ReportPostTask is an inner class bound to the
        // fragment.
        fragment.new ReportPostTask(post, reason, new ClosePostSheetTask(this, presenter), presenter::showError).execute();
    }
}
