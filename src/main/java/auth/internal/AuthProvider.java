package auth.internal;

import api.ApiDescriptor;

/**
 * Client type that also exposes the remote auth calls through getApi.
 */
public interface AuthProvider extends ApiDescriptor.Client {

  IAuthCallbacks getApi();
}
