/*
 * Same flow as LinkEmailCredentialRequest: execute derives the signed-in user with g_2.e, passes
 * it with the session to the callback and completes with it wrapped in ef.u_2. Unlike that class,
 * the constructor also checks the credential's fields.
 */
package app.auth.task;

import ec.w0_2;

import fb.u0_2;

import ub.dh1;

/** A class for linking an email/password credential to an existing Firebase account. */
public final class LinkEmailRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final bf.c_2 emailCredential;

  public LinkEmailRequest(bf.c_2 emailCredential) {
    super(2);
    this.emailCredential = emailCredential;
    // A null credential fails here with NullPointerException before either check is reached.
    String email = emailCredential.u;
    hb.p_2.f("email cannot be null", email);
    hb.p_2.f("password cannot be null", emailCredential.v);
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
    builder.a = new dh1(9, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    callback.b(userSession, signedInUser);
    setResult(new ef.u_2(signedInUser));
  }
}
