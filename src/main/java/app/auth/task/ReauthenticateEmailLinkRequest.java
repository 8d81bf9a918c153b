/*
 * Request of type 2 wrapping an email credential in ec.p0_2. execute completes with the g_2.e user
 * wrapped in ef.u_2 after passing it to the callback, or fails with status 17024 if it is not the
 * current user.
 */
package app.auth.task;

import com.google.android.gms.common.api.Status;

import ec.w0_2;

import fb.u0_2;

import ub.iz;

/** A class for reauthenticating with an email link credential. */
public final class ReauthenticateEmailLinkRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final ec.p0_2 emailLinkRequest;

  public ReauthenticateEmailLinkRequest(bf.c_2 emailCredential) {
    super(2);
    emailLinkRequest = new ec.p0_2(emailCredential);
  }

  @Override
  public final String a() {
    return "reauthenticateWithEmailLinkWithData";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new iz(10, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    // The comparison ignores case, so M0() returning ABC matches a v.u of abc; user must have been
    // set first.
    if (user.M0().equalsIgnoreCase(signedInUser.v.u)) {
      callback.b(userSession, signedInUser);
      setResult(new ef.u_2(signedInUser));
    } else {
      setFailure(new Status(17024, null));
    }
  }
}
