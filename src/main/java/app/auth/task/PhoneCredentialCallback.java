/*
 * Action holding a phone credential and passing it to the callbacks' c method when invoked.
 */
package app.auth.task;

public final class PhoneCredentialCallback implements CallbackAction {
  public final bf.v_2 phoneCredential;

  public PhoneCredentialCallback(bf.v_2 phoneCredential) {
    this.phoneCredential = phoneCredential;
  }

  @Override
  public final void invoke(com.google.firebase.auth.b_2.b_3 callbacks) {
    callbacks.c(this.phoneCredential);
  }
}
