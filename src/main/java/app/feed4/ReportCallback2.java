/*
 * Receives the reason picked in the report dialog and starts a ReportPostTask for the stored post,
 * wiring its results back to the menu and the dialog.
 */
package app.feed4;

import app.dialog.ReportReasonDialog;
import app.dispatch.RunnableDispatcher2;
import app.model.Post2;

public final class ReportCallback2 implements ReportReasonDialog.ReportReasonListener {
    public final PostMenuFragment menu;
    public final Post2 post;
    public final ReportReasonDialog listener;

    public ReportCallback2(PostMenuFragment postMenuFragment, Post2 post, ReportReasonDialog reportReasonDialog) {
        this.menu = postMenuFragment;
        this.post = post;
        this.listener = reportReasonDialog;
    }

    @Override
    public final void onReasonSelected(String reason) {
        PostMenuFragment postMenuFragment = this.menu;
        Post2 post = this.post;
        ReportReasonDialog reportReasonDialog = this.listener;
        // On success, a kind 0 TaskRunnable notifies the menu listener and dismisses both windows.
        // On failure, RunnableDispatcher2 is given the dialog.
        postMenuFragment.new ReportPostTask(post, reason, new TaskRunnable(0, this, reportReasonDialog), new RunnableDispatcher2(2, reportReasonDialog)).execute(new Void[0]);
    }
}
