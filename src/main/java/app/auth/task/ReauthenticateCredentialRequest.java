/*
 * Request of type 2 reauthenticating with an rb.e_2 credential converted by ob.a_2.x for the given
 * tenant. execute completes with the g_2.e user only if it matches the current user; otherwise it
 * fails with status 17024 without calling the callback.
 */
package app.auth.task;

import com.google.android.gms.common.api.Status;

import ec.u1_2;
import ec.w0_2;

import fb.u0_2;

import ub.ja1;

/** A class for reauthenticating the current user with an IdP credential. */
public final class ReauthenticateCredentialRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final ec.l0 credentialRequest;

  public ReauthenticateCredentialRequest(rb.e_2 credential, String tenantId) {
    super(2);
    if (credential == null) {
      throw new NullPointerException("credential cannot be null");
    }
    u1_2 federatedRequest =
        ob.a_2.x(credential, tenantId);
    // D is cleared here, unlike SignInWithCredentialRequest, which keeps the value ob.a_2.x
    // produced.
    federatedRequest.D = false;
    credentialRequest = new ec.l0(federatedRequest);
  }

  @Override
  public final String a() {
    return "reauthenticateWithCredentialWithData";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new ja1(8, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    // user must have been set via setUser, or this throws NullPointerException; case is ignored,
    // so ABC matches abc.
    if (user.M0().equalsIgnoreCase(signedInUser.v.u)) {
      callback.b(userSession, signedInUser);
      setResult(new ef.u_2(signedInUser));
    } else {
      setFailure(new Status(17024, null));
    }
  }
}
