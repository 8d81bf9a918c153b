/*
 * Request of type 2 built from email, password and tenant id in an ec.n0_2. execute passes the
 * g_2.e user and the session to the callback and completes with that user wrapped in ef.u_2, with
 * no current-user check.
 */
package app.auth.task;

import ec.w0_2;

import fb.u0_2;

public final class SignInWithEmailPasswordRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final ec.n0_2 emailPasswordRequest;

  public SignInWithEmailPasswordRequest(String email, String password, String tenantId) {
    super(2);
    hb.p_2.f("email cannot be null or empty", email);
    hb.p_2.f("password cannot be null or empty", password);
    emailPasswordRequest = new ec.n0_2(email, password, tenantId);
  }

  @Override
  public final String a() {
    return "signInWithEmailAndPassword";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    // The array is null while sending or verifying, otherwise {w0_2.a}.
    builder.a = new ka.w_2(3, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    callback.b(userSession, signedInUser);
    setResult(new ef.u_2(signedInUser));
  }
}
