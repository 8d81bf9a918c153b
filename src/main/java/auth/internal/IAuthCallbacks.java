/*
 * Remote auth operations carried over Binder, implemented on the calling side by AuthServiceProxy.
 * Every method returns void and takes a TaskDispatcher last, which is sent as a binder so results
 * can come back through it. The deprecated methods take raw strings or credential objects; the
 * others wrap their input in a request object.
 */
package auth.internal;

import android.os.IInterface;

import identity.EmailCredential;
import identity.PhoneCredential;

import messages.AccountDeletionRequest;
import messages.EmailChangeRequest;
import messages.EmailLinkSignInRequest;
import messages.FactorEnrollmentRequest;
import messages.FactorSignInRequest;
import messages.FederatedLinkRequest;
import messages.GetAccessTokenRequest;
import messages.PhoneLinkRequest;
import messages.PhoneSignInRequest;
import messages.SendVerificationCodeRequest;
import messages.SignInFinalizeRequest;
import messages.StartVerificationRequest;
import messages.VerifyAssertionRequest;

public interface IAuthCallbacks extends IInterface {
  /**
   * AuthServiceProxy implements each deprecated entry too, so removing one here also requires
   * removing its proxy method.
   */
  @Deprecated
  void signInWithAssertion(VerifyAssertionRequest request, TaskDispatcher callbacks);

  @Deprecated
  void signInWithPhoneCredential(PhoneCredential request, TaskDispatcher callbacks);

  @Deprecated
  void requestAccessToken(String str, TaskDispatcher callbacks);

  @Deprecated
  void signInWithPassword(String str, String str2, TaskDispatcher callbacks);

  @Deprecated
  void linkWithAssertion(String str, VerifyAssertionRequest request, TaskDispatcher callbacks);

  @Deprecated
  void signInWithEmailCredential(EmailCredential request, TaskDispatcher callbacks);

  @Deprecated
  void linkPhoneCredential(String str, PhoneCredential request, TaskDispatcher callbacks);

  @Deprecated
  void linkEmailPassword(String str, String str2, String str3, TaskDispatcher callbacks);

  @Deprecated
  void sendVerificationCode(SendVerificationCodeRequest request, TaskDispatcher callbacks);

  /**
   * From here on, each method takes exactly one request object plus the dispatcher.
   */
  void startVerification(StartVerificationRequest request, TaskDispatcher callbacks);

  void signInWithPhone(PhoneSignInRequest request, TaskDispatcher callbacks);

  void enrollFactor(FactorEnrollmentRequest request, TaskDispatcher callbacks);

  void signInWithFactor(FactorSignInRequest request, TaskDispatcher callbacks);

  void getAccessToken(GetAccessTokenRequest request, TaskDispatcher callbacks);

  void linkFederated(FederatedLinkRequest request, TaskDispatcher callbacks);

  void linkPhone(PhoneLinkRequest request, TaskDispatcher callbacks);

  void signInWithEmailLink(EmailLinkSignInRequest request, TaskDispatcher callbacks);

  void changeEmail(EmailChangeRequest request, TaskDispatcher callbacks);

  void deleteAccount(AccountDeletionRequest request, TaskDispatcher callbacks);

  void finalizeSignIn(SignInFinalizeRequest request, TaskDispatcher callbacks);
}
