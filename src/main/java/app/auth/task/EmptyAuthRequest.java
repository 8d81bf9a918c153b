/*
 * Request of type 0 whose execute does nothing, so it leaves isCompleted false; a() and b() throw
 * UnsupportedOperationException.
 */
package app.auth.task;

import fb.u0_2;

public final class EmptyAuthRequest extends AuthRequest<Void, ef.o_2> {
  protected EmptyAuthRequest() {
    super(0);
  }

  @Override
  public final String a() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final u0_2 b() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void execute() {}
}
