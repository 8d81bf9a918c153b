/*
 * Action that hands its stored provider id, together with a newly created
 * com.google.firebase.auth.b_2.a_2, to the callbacks' b method.
 */
package app.auth.task;

public final class AuthProviderTaskBinder implements CallbackAction {
  public final String providerId;

  public AuthProviderTaskBinder(String providerId) {
    this.providerId = providerId;
  }

  @Override
  public final void invoke(com.google.firebase.auth.b_2.b_3 callbacks) {
    callbacks.b(providerId, new com.google.firebase.auth.b_2.a_2());
  }
}
