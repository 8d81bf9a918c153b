/*
 * Links a phone credential to the current user; unlike the email link task, it does no validation
 * at construction. Its settings attach the auth feature unless disabled or bypassed and use a
 * phone link remote call. The returned account becomes an AccountUser that is passed to the
 * listener and wrapped as a link result.
 */
package auth.internal;

import account.AccountListener;
import account.AccountUser;
import account.UserLinkResult;

import ads.context.PhoneLinkCall;

import calls.ApiCall;
import calls.BuiltApiCall;

import features.ApiFeature;

import identity.PhoneCredential;
import identity.UserResult;

import messages.AuthFeatures;

public final class LinkPhoneTask extends AuthTask<UserResult, AccountListener> {
  public final PhoneCredential phoneCredential;

  public LinkPhoneTask(PhoneCredential phoneCredential) {
    super(2);
    this.phoneCredential = phoneCredential;
  }

  @Override
  public final String getProviderId() {
    return "linkPhoneAuthCredential";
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
        new PhoneLinkCall(this);
    return builder.build();
  }

  @Override
  public final void handleResponse() {
    // Built from the app and the returned account, the same way as in the other link tasks.
    AccountUser userResult = AuthInitializer.buildUserResult(this.app, this.account);
    listener.onUserUpdated(this.token, userResult);
    setResult(new UserLinkResult(userResult));
  }
}
