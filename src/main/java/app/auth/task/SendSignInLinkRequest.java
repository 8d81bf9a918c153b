/*
 * Request of type 2 wrapping an email credential in ec.p0_2. execute derives the user via g_2.e
 * from app and authToken, passes it with the session to the callback and completes with it wrapped
 * in ef.u_2, with no check against the current user.
 */
package app.auth.task;

import ec.w0_2;

import fb.u0_2;

import pc.y3_2;

/** A class for sending a sign-in link to the user via email. */
public final class SendSignInLinkRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final ec.p0_2 emailLinkRequest;

  public SendSignInLinkRequest(bf.c_2 emailCredential) {
    super(2);
    emailLinkRequest = new ec.p0_2(emailCredential);
  }

  @Override
  public final String a() {
    return "sendSignInLinkToEmail";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new y3_2(this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    callback.b(userSession, signedInUser);
    setResult(new ef.u_2(signedInUser));
  }
}
