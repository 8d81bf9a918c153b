/*
 * Creates the auth service client for the API descriptor. It narrows the generic options to an
 * ApiKeyCredential and passes it, with the context, looper, config and both listeners, to a new
 * AuthServiceClient.
 */
package auth.internal;

import android.content.Context;
import android.os.Looper;

import api.ApiDescriptor;

import calls.ConnectionFailureListener;
import calls.ConnectionListener;

import common.ClientConfig;

public final class AuthClientFactory extends ApiDescriptor.ClientFactory<AuthProvider, ApiKeyCredential> {
  @Override
  public final ApiDescriptor.Client createClient(
      Context applicationContext,
      Looper looper,
      ClientConfig googleOptions,
      ApiDescriptor.Options options,
      ConnectionListener connectionListener,
      ConnectionFailureListener connectionFailedListener) {
    // The cast assumes the options are an ApiKeyCredential; any other Options type throws
    // ClassCastException here.
    ApiKeyCredential apiKeyCredential = (ApiKeyCredential) options;
    return new AuthServiceClient(
        applicationContext,
        looper,
        googleOptions,
        apiKeyCredential,
        connectionListener,
        connectionFailedListener);
  }
}
