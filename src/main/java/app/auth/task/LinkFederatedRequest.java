/*
 * Request of type 2 that converts an rb.e_2 credential with ob.a_2.x into a u1_2. execute passes
 * the g_2.e user with the session to the callback and completes with it wrapped in ef.u_2.
 */
package app.auth.task;

import ec.u1_2;
import ec.w0_2;

import fb.u0_2;

/** A class for linking a federated credential to an existing Firebase account. */
public final class LinkFederatedRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final u1_2 federatedRequest;

  public LinkFederatedRequest(rb.e_2 credential) {
    super(2);
    // Tenant is null here, while the sign-in and reauthenticate credential requests pass their
    // tenantId.
    federatedRequest =
        ob.a_2.x(credential, null);
  }

  @Override
  public final String a() {
    return "linkFederatedCredential";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new qa.c_2(10, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    callback.b(userSession, signedInUser);
    setResult(new ef.u_2(signedInUser));
  }
}
