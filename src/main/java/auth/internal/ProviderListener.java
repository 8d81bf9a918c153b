package auth.internal;

/**
 * Holds one provider id and passes it, with a freshly built second argument, to the target given
 * to dispatchTo.
 */
public final class ProviderListener implements CallbackEvent {

  public final String providerId;

  public ProviderListener(String string) {
    this.providerId = string;
  }

  @Override
  public final void dispatchTo(com.google.firebase.auth.b_2.b_3 b) {
    b.b(providerId, new com.google.firebase.auth.b_2.a_2());
  }
}
