/*
 * Request of type 2 that stores a phone credential as given. execute derives the signed-in user
 * via g_2.e, passes it with the session to the callback and completes with it wrapped in ef.u_2.
 */
package app.auth.task;

import ec.w0_2;

import fb.u0_2;

/** A class for linking a phone sign-in credential to an existing Firebase account. */
public final class LinkPhoneRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final bf.v_2 phoneCredential;

  public LinkPhoneRequest(bf.v_2 phoneCredential) {
    super(2);
    this.phoneCredential = phoneCredential;
  }

  @Override
  public final String a() {
    return "linkPhoneAuthCredential";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    // Example: with isSending and isVerifying both false the array is {w0_2.a}; if either is true
    // it is null.
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new g.p_2(14, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    callback.b(userSession, signedInUser);
    setResult(new ef.u_2(signedInUser));
  }
}
