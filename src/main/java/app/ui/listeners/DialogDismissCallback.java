/*
 * Receives the chosen report reason from ReportReasonDialog. After closing the dialog, it waits
 * half a second and then starts the report request through LoadRunnable on the posts fragment's
 * main-thread handler.
 */
package app.ui.listeners;

import android.app.Dialog;

import app.dialog2.ReportReasonDialog;

public final class DialogDismissCallback implements ReportReasonDialog.ReasonCallback {

    public final PostsFragment fragment;
    public final ReportReasonDialog dialog;
    public final kc.b_2 conversation;
    /**
     * Adapter row of the reported ad, carried unchanged to PostDetailLoadTask, which removes that
     * row when it finishes.
     */
    public final int position;

    public DialogDismissCallback(PostsFragment fragment, ReportReasonDialog dialog, kc.b_2 conversation, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.conversation = conversation;
        this.position = position;
    }

    @Override
    public void onReasonSelected(String conversationId) {
        try {
            Dialog shownDialog = dialog.I0;
            // When dialog.I0 is null, nothing is dismissed and no request is scheduled.
            if (shownDialog != null) {
                shownDialog.dismiss();
                fragment.mainHandler.postDelayed(new LoadRunnable(this, conversation, conversationId, position), 500L);
            }
        } catch (Exception e) {
            qm.a_2.b(e);
        }
    }
}
