/*
 * Request of type 1 holding a refresh token in an ec.a0_2. execute fills the session's u field
 * from that token only when u is empty, passes session and user to the callback, and completes
 * with ef.f_2.a of the session's v field.
 */
package app.auth.task;

import android.text.TextUtils;

import ec.f1;
import ec.w0_2;

import fb.u0_2;

/** A class for getting a new access token using a refresh token. */
public final class GetAccessTokenRequest extends AuthRequest<bf.p_2, ef.o_2> {
  public final ec.a0_2 tokenRequest;

  public GetAccessTokenRequest(String refreshToken) {
    super(1);
    hb.p_2.f("refresh token cannot be null", refreshToken);
    tokenRequest = new ec.a0_2(refreshToken);
  }

  @Override
  public final String a() {
    return "getAccessToken";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new androidx.lifecycle.r(15, this);
    return builder.a();
  }

  @Override
  public final void execute() {
    // An existing session token is kept even if it differs from the one this request holds.
    if (TextUtils.isEmpty(userSession.u)) {
      f1 session = userSession;
      String refreshToken = tokenRequest.u;
      hb.p_2.e(refreshToken);
      session.u = refreshToken;
    }
    callback.b(userSession, user);
    setResult(ef.f_2.a(userSession.v));
  }
}
