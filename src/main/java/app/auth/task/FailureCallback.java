/*
 * Action carrying a Status, which it converts with a0_2.c and passes to the callbacks' d method.
 */
package app.auth.task;

import com.google.android.gms.common.api.Status;

public final class FailureCallback implements CallbackAction {
  public final Status status;

  public FailureCallback(Status status) {
    this.status = status;
  }

  @Override
  public final void invoke(com.google.firebase.auth.b_2.b_3 callbacks) {
    callbacks.d(a0_2.c(status));
  }
}
