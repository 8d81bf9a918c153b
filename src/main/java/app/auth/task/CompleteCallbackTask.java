/*
 * Action that calls a() with no arguments on the callbacks it receives.
 */
package app.auth.task;

public final class CompleteCallbackTask implements CallbackAction {
  public CompleteCallbackTask(String safetyNetToken) {}

  @Override
  public final void invoke(com.google.firebase.auth.b_2.b_3 callbacks) {
    callbacks.a();
  }
}
