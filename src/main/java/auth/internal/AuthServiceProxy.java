/*
 * Client-side Binder proxy for the remote auth service. Each call writes the interface token, then
 * its arguments in a fixed order, then the callback binder, and sends the Parcel synchronously
 * under its own transaction code. These methods return nothing; results come back through the
 * TaskDispatcher binder. Every call goes through createParcel and transactAndCheck, and any
 * failure, including a remote exception read from the reply, is rethrown unchecked.
 */
package auth.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import identity.EmailCredential;
import identity.PhoneCredential;

import messages.AccountDeletionRequest;
import messages.EmailChangeRequest;
import messages.EmailLinkSignInRequest;
import messages.FactorEnrollmentRequest;
import messages.FactorSignInRequest;
import messages.FederatedLinkRequest;
import messages.GetAccessTokenRequest;
import messages.ParcelWriter;
import messages.PhoneLinkRequest;
import messages.PhoneSignInRequest;
import messages.SendVerificationCodeRequest;
import messages.SignInFinalizeRequest;
import messages.StartVerificationRequest;
import messages.VerifyAssertionRequest;

public final class AuthServiceProxy implements IAuthCallbacks, IInterface {
  /**
   * Remote endpoint that receives every transaction; asBinder also returns it.
   */
  public final IBinder binder;

  public AuthServiceProxy(IBinder iBinder) {
    this.binder = iBinder;
  }

  /**
   * Obtains a pooled Parcel; the caller owns it until it is passed to transactAndCheck.
   */
  public final Parcel createParcel() {
    Parcel obtain = Parcel.obtain();
    // The token must come first, because the standard stub side checks it before reading any
    // argument and rejects a mismatched Parcel.
    obtain.writeInterfaceToken("com.google.firebase.auth.api.internal.IFirebaseAuthService");
    return obtain;
  }

  /**
   * Takes ownership of the given Parcel and recycles it on every path, so callers must not use it
   * after this call.
   */
  public final void transactAndCheck(Parcel parcel, int i) {
    try {
      Parcel obtain = Parcel.obtain();
      try {
        // Flag 0 makes the call block until the remote side replies, which is why the reply can be
        // read right after.
        this.binder.transact(i, parcel, obtain, 0);
        // Rethrows an exception the remote side wrote into the reply; a reply with no exception
        // passes through.
        obtain.readException();
      } finally {
        parcel.recycle();
        obtain.recycle();
      }
    } catch (Throwable th) {
      // Any Throwable, including a checked RemoteException from transact, leaves this method
      // undeclared and unchanged.
      throw rethrow(th);
    }
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  @Override
  public final void signInWithPhone(PhoneSignInRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    // The write order must match the order the remote side reads; in every method here the
    // callback binder is written last.
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    // Every method in this class uses a different transaction code, and the remote side selects
    // its handler by this code, so reusing one would route a call to the wrong handler.
    transactAndCheck(createParcel, 123);
  }

  @Override
  public final void startVerification(StartVerificationRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 124);
  }

  @Override
  public final void linkPhoneCredential(String str, PhoneCredential request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    // The string goes before the credential; swapping the two would make the remote side read each
    // value in the other's place.
    createParcel.writeString(str);
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 24);
  }

  @Override
  public final void sendVerificationCode(SendVerificationCodeRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 22);
  }

  @Override
  public final void getAccessToken(GetAccessTokenRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 101);
  }

  @Override
  public final void finalizeSignIn(SignInFinalizeRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 129);
  }

  @Override
  public final void linkFederated(FederatedLinkRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 111);
  }

  @Override
  public final void linkPhone(PhoneLinkRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 112);
  }

  @Override
  public final void enrollFactor(FactorEnrollmentRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 130);
  }

  @Override
  public final void signInWithFactor(FactorSignInRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 133);
  }

  @Override
  public final void signInWithEmailCredential(EmailCredential request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 29);
  }

  @Override
  public final void signInWithEmailLink(EmailLinkSignInRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 122);
  }

  @Override
  public final void signInWithAssertion(VerifyAssertionRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 3);
  }

  @Override
  public final void changeEmail(EmailChangeRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 103);
  }

  @Override
  public final void deleteAccount(AccountDeletionRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 108);
  }

  @Override
  public final void linkEmailPassword(String str, String str2, String str3, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    // Three plain strings and the binder; no request object is sent for this call.
    createParcel.writeString(str);
    createParcel.writeString(str2);
    createParcel.writeString(str3);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 11);
  }

  @Override
  public final void linkWithAssertion(String str, VerifyAssertionRequest request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    // As in linkPhoneCredential, the leading string is written before the request object.
    createParcel.writeString(str);
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 12);
  }

  @Override
  public final void signInWithPassword(String str, String str2, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    // Two strings, then the binder, with no request object.
    createParcel.writeString(str);
    createParcel.writeString(str2);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 8);
  }

  @Override
  public final void requestAccessToken(String str, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    // Smallest payload in this proxy: one string and the callback binder.
    createParcel.writeString(str);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 1);
  }

  @Override
  public final void signInWithPhoneCredential(PhoneCredential request, TaskDispatcher callbacks) {
    Parcel createParcel = createParcel();
    ParcelWriter.writeParcelable(createParcel, request);
    ParcelWriter.writeBinder(createParcel, callbacks);
    transactAndCheck(createParcel, 23);
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    // The cast to T is unchecked and erased at runtime, so it never fails; the RuntimeException
    // return type only lets callers write throw rethrow(th).
    throw (T) th;
  }
}
