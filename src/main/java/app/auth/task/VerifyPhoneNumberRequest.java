/*
 * Request of type 8 wrapping the given o1 in an ec.j0_2. Its execute is empty, so isCompleted
 * stays false unless setResult or setFailure is called elsewhere.
 */
package app.auth.task;

import ec.o1;
import ec.w0_2;

import fb.u0_2;

public final class VerifyPhoneNumberRequest extends AuthRequest<Void, com.google.firebase.auth.b_2.b_3> {
  public final ec.j0_2 phoneRequest;

  public VerifyPhoneNumberRequest(o1 options) {
    super(8);
    phoneRequest = new ec.j0_2(options);
  }

  @Override
  public final String a() {
    return "verifyPhoneNumber";
  }

  @Override
  public final u0_2 b() {
    fb.p_2.a_2 builder = new fb.p_2.a_2<>();
    builder.b = false;
    builder.c = (isSending || isVerifying) ? null : new db.d_2[] {w0_2.a};
    builder.a = new la.j0_2(10, this);
    return builder.a();
  }

  @Override
  public final void execute() {}
}
