package auth.internal;

import api.ApiDescriptor;

/**
 * Builds the auth API descriptor once, at class load, from a fresh client key and an
 * AuthClientFactory.
 */
public final class FirebaseAuthApi {

  public static final ApiDescriptor<ApiKeyCredential> API;

  static {
    ApiDescriptor.Key<AuthProvider> clientKey = new ApiDescriptor.Key<>();
    AuthClientFactory factory = new AuthClientFactory();

    API = new ApiDescriptor<>("InternalFirebaseAuth.FIREBASE_AUTH_API", factory, clientKey);
  }
}
