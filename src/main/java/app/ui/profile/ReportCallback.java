/*
 * When a report reason is chosen, starts a ReportUserTask on the fragment with that reason and, as
 * its success action, a DeferredTaskRunnable of kind 2 built over this callback and the dialog.
 */
package app.ui.profile;

import app.dialog2.ReportReasonDialog;
import app.feed2.DeferredTaskRunnable;

public final class ReportCallback implements ReportReasonDialog.ReasonCallback {
  public final ReportReasonDialog callback;

  public final ProfileMenuFragment fragment;

  @Override public void onReasonSelected(String reason) {
    fragment.new ReportUserTask(reason, new DeferredTaskRunnable(this, 2, callback)).execute();
  }

  public ReportCallback(ProfileMenuFragment fragment, ReportReasonDialog callback) {
    this.fragment = fragment;
    this.callback = callback;
  }
}
