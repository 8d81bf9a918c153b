/*
 * Exchanges a refresh token for an access token. The constructor wraps the token in a request.
 * After the call, handleResponse makes sure the stored token keeps a refresh token, notifies the
 * listener and returns the access token as the result.
 */
package auth.internal;

import android.text.TextUtils;

import account.AccountListener;
import account.TokenResults;

import ads.context.AccessTokenCall;

import calls.ApiCall;
import calls.BuiltApiCall;

import common.GoogleOptions;

import features.ApiFeature;

import identity.AccessTokenResult;

import messages.AuthFeatures;
import messages.GetAccessTokenRequest;

public final class RefreshTokenTask extends AuthTask<AccessTokenResult, AccountListener> {
  public final GetAccessTokenRequest refreshRequest;

  public RefreshTokenTask(String refreshToken) {
    super(1);
    // An empty refresh token is rejected before any request is built.
    GoogleOptions.checkNotEmpty("refresh token cannot be null", refreshToken);
    this.refreshRequest = new GetAccessTokenRequest(refreshToken);
  }

  @Override
  public final String getProviderId() {
    return "getAccessToken";
  }

  @Override
  public final void handleResponse() {
    // If the response has no refresh token, the one that was sent is kept. For example, a reply
    // with a new access token and an empty refresh token ends up holding the original refresh
    // token.
    if (TextUtils.isEmpty(token.refreshToken)) {
      String refreshToken = refreshRequest.refreshToken;
      GoogleOptions.requireNotEmpty(refreshToken);
      token.refreshToken = refreshToken;
    }
    listener.onUserUpdated(token, user);
    // Only the access token string goes into the result; the listener has already received the
    // full token and the user.
    setResult(TokenResults.fromAccessToken(token.accessToken));
  }

  @Override
  public final BuiltApiCall getSettings() {
    ApiCall.Builder builder = new ApiCall.Builder<>();
    builder.resolveMissingFeatures = false;
    builder.features =
        (this.featuresDisabled || this.featuresBypassed)
            ? null
            : new ApiFeature[] {AuthFeatures.AUTH_FEATURE};
    builder.remoteCall =
        new AccessTokenCall(this);
    return builder.build();
  }
}
