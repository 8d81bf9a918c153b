/*
 * Links an email and password credential to the current user. The constructor validates the
 * credential, getSettings describes the remote call, and handleResponse turns the returned account
 * into an AccountUser, notifies the listener, then sets a link result.
 */
package auth.internal;

import account.AccountListener;
import account.AccountUser;
import account.UserLinkResult;

import ads.context.EmailLinkCall;

import calls.ApiCall;
import calls.BuiltApiCall;

import common.GoogleOptions;

import features.ApiFeature;

import identity.EmailCredential;
import identity.UserResult;

import messages.AuthFeatures;

public final class LinkEmailTask extends AuthTask<UserResult, AccountListener> {
  public final EmailCredential emailCredential;

  public LinkEmailTask(EmailCredential emailCredential) {
    super(2);
    this.emailCredential = emailCredential;
    // A null credential fails on this field read. An empty email or password is rejected here, so
    // that input never reaches the remote call.
    GoogleOptions.checkNotEmpty("email cannot be null", emailCredential.email);
    GoogleOptions.checkNotEmpty("password cannot be null", emailCredential.password);
  }

  @Override
  public final String getProviderId() {
    return "linkEmailAuthCredential";
  }

  @Override
  public final BuiltApiCall getSettings() {
    ApiCall.Builder builder = new ApiCall.Builder<>();
    builder.resolveMissingFeatures = false;
    // When features are disabled or bypassed, no feature list is attached; otherwise the call
    // requires the single auth feature.
    builder.features =
        (this.featuresDisabled || this.featuresBypassed)
            ? null
            : new ApiFeature[] {AuthFeatures.AUTH_FEATURE};
    builder.remoteCall =
        new EmailLinkCall(this);
    return builder.build();
  }

  @Override
  public final void handleResponse() {
    AccountUser userResult = AuthInitializer.buildUserResult(this.app, this.account);
    // The listener sees the updated user before the result is set.
    listener.onUserUpdated(this.token, userResult);
    setResult(new UserLinkResult(userResult));
  }
}
