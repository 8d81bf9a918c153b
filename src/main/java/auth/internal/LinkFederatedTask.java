/*
 * Links a federated login credential. The credential is converted into an assertion request once,
 * at construction. Response handling builds an AccountUser, notifies the listener and sets a link
 * result, like the other link tasks.
 */
package auth.internal;

import account.AccountListener;
import account.AccountUser;
import account.UserLinkResult;

import app.core.UserItem;

import calls.ApiCall;
import calls.BuiltApiCall;

import features.ApiFeature;

import identity.LoginCredential;
import identity.UserResult;

import messages.AuthFeatures;
import messages.VerifyAssertionRequest;

public final class LinkFederatedTask extends AuthTask<UserResult, AccountListener> {
  public final VerifyAssertionRequest federatedRequest;

  public LinkFederatedTask(LoginCredential credential) {
    super(2);
    // The conversion runs eagerly, so any error from it surfaces at construction rather than when
    // the call runs.
    federatedRequest = UserItem.toAssertionRequest(credential, null);
  }

  @Override
  public final String getProviderId() {
    return "linkFederatedCredential";
  }

  @Override
  public final BuiltApiCall getSettings() {
    ApiCall.Builder builder = new ApiCall.Builder<>();
    builder.resolveMissingFeatures = false;
    // Features are left null when disabled or bypassed; otherwise the auth feature is required.
    builder.features =
        (this.featuresDisabled || this.featuresBypassed)
            ? null
           : new ApiFeature[] {AuthFeatures.AUTH_FEATURE};
    builder.remoteCall = new com.facebook.appevents.e_2(this);
    return builder.build();
  }

  @Override
  public final void handleResponse() {
    AccountUser userResult = AuthInitializer.buildUserResult(this.app, this.account);
    listener.onUserUpdated(this.token, userResult);
    setResult(new UserLinkResult(userResult));
  }
}
