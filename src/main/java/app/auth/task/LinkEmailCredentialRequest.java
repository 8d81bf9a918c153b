/*
 * Request of type 2 holding an email credential. execute builds the signed-in user with g_2.e from
 * app and authToken, passes it with the session to the callback, and completes with it wrapped in
 * ef.u_2. b() returns a u0_2 whose array is null while sending or verifying.
 */
package app.auth.task;

import ec.w0_2;

import fb.u0_2;

/** A class for linking an email/password credential to an existing Firebase account. */
public final class LinkEmailCredentialRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final bf.c_2 emailCredential;

  public LinkEmailCredentialRequest(bf.c_2 emailCredential) {
    super(2);
    this.emailCredential = emailCredential;
  }

  @Override
  public final String a() {
    return "linkEmailAuthCredential";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new ub.b_2(12, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    callback.b(userSession, signedInUser);
    setResult(new ef.u_2(signedInUser));
  }
}
