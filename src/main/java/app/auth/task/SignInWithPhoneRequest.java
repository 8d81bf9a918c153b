/*
 * Request of type 2 wrapping a phone credential and tenant id in an r0_2. execute passes the g_2.e
 * user and the session to the callback and completes with the user wrapped in ef.u_2.
 */
package app.auth.task;

import ec.r0_2;
import ec.w0_2;

import fb.u0_2;

/** A class for signing in a user using a phone authentication credential. */
public final class SignInWithPhoneRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final r0_2 phoneRequest;

  public SignInWithPhoneRequest(bf.v_2 phoneCredential, String tenantId) {
    super(2);
    // Unlike ReauthenticatePhoneRequest, this leaves the credential's y field as given.
    hb.p_2.h(phoneCredential);
    phoneRequest = new r0_2(phoneCredential, tenantId);
  }

  @Override
  public final String a() {
    return "signInWithPhoneNumber";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new j1.c_2(this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    callback.b(userSession, signedInUser);
    setResult(new ef.u_2(signedInUser));
  }
}
