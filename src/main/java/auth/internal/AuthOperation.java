package auth.internal;

import calls.BuiltApiCall;

/** Interface for Firebase Auth operations. */
public interface AuthOperation<A, ResultT> {

  /**
   * Tasks return a fixed operation name here, such as getAccessToken.
   */
  BuiltApiCall getSettings();

  String getProviderId();
}
