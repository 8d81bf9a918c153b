/*
 * Request of type 2 built from email, password and tenant id in an ec.n0_2. execute completes with
 * the g_2.e user only when it matches the current user, and otherwise fails with status 17024.
 */
package app.auth.task;

import com.google.android.gms.common.api.Status;

import ec.w0_2;

import fb.u0_2;

/** A class for reauthenticating with an email/password credential. */
public final class ReauthenticateEmailPasswordRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final ec.n0_2 emailPasswordRequest;

  public ReauthenticateEmailPasswordRequest(
      String email, String password, String tenantId) {
    super(2);
    hb.p_2.f("email cannot be null or empty", email);
    hb.p_2.f("password cannot be null or empty", password);
    emailPasswordRequest = new ec.n0_2(email, password, tenantId);
  }

  @Override
  public final String a() {
    return "reauthenticateWithEmailPasswordWithData";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new ra.f_2(2, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    // The mismatch path never calls callback.b, so the session is not passed on; matching ignores
    // case, for example ABC and abc.
    if (user.M0().equalsIgnoreCase(signedInUser.v.u)) {
      callback.b(userSession, signedInUser);
      setResult(new ef.u_2(signedInUser));
    } else {
      setFailure(new Status(17024, null));
    }
  }
}
