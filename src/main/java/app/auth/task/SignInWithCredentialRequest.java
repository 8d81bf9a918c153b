/*
 * Request of type 2 that converts a non-null rb.e_2 credential with ob.a_2.x for the given tenant.
 * execute passes the g_2.e user with the session to the callback and completes with it wrapped in
 * ef.u_2, without comparing it to any current user.
 */
package app.auth.task;

import ec.u1_2;
import ec.w0_2;

import fb.u0_2;

import ub.vj0;

/** A class for signing in a user with an IdP credential. */
public final class SignInWithCredentialRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final ec.l0 credentialRequest;

  public SignInWithCredentialRequest(rb.e_2 credential, String tenantId) {
    super(2);
    if (credential == null) {
      throw new NullPointerException("credential cannot be null");
    }
    // The converted request keeps the D value that ob.a_2.x gave it.
    u1_2 federatedRequest =
        ob.a_2.x(credential, tenantId);
    credentialRequest = new ec.l0(federatedRequest);
  }

  @Override
  public final String a() {
    return "signInWithCredential";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new vj0(15, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    callback.b(userSession, signedInUser);
    setResult(new ef.u_2(signedInUser));
  }
}
