/*
 * Request of type 2 wrapping a phone credential and tenant id in an r0_2. execute completes with
 * the g_2.e user only if it matches the current user ignoring case, and otherwise fails with
 * status 17024.
 */
package app.auth.task;

import com.google.android.gms.common.api.Status;

import ec.r0_2;
import ec.w0_2;

import fb.u0_2;

/** A class for reauthenticating the current user with a phone auth credential. */
public final class ReauthenticatePhoneRequest extends AuthRequest<bf.b_2, ef.o_2> {
  public final r0_2 phoneRequest;

  public ReauthenticatePhoneRequest(bf.v_2 phoneCredential, String tenantId) {
    super(2);
    if (phoneCredential == null) {
      throw new NullPointerException("credential cannot be null");
    }
    // This sets y on the caller's own credential object, so the caller sees the change after
    // construction.
    phoneCredential.y = false;
    phoneRequest = new r0_2(phoneCredential, tenantId);
  }

  @Override
  public final String a() {
    return "reauthenticateWithPhoneCredentialWithData";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new ra.k0_2(this);
    return builder.a();
  }

  @Override
  public final void execute() {
    ef.z_2 signedInUser = g_2.e(app, authToken);
    // Requires user set via setUser; on a mismatch callback.b is skipped.
    if (user.M0().equalsIgnoreCase(signedInUser.v.u)) {
      callback.b(userSession, signedInUser);
      setResult(new ef.u_2(signedInUser));
    } else {
      setFailure(new Status(17024, null));
    }
  }
}
