package app.ui3;

import rb.u_2;

import x9.b2_2;
import x9.d2_2;

/**
 * An ExoPlayer listener event (the player info's field handed to a listener), library code that R8
 * had merged into CallbackDispatcher (app.ui3). Nothing of the app calls it; it stays out of the
 * build with the other library internals.
 */
public final class MergedLibraryCallback implements u_2.a_2
{
  public final Object target;

  public MergedLibraryCallback(Object target)
  {
    this.target = target;
  }

  @Override
  public final void a(Object o)
  {
    b2_2 info = (b2_2) target;
    d2_2.c_2 listener = (d2_2.c_2) o;
    listener.b0(info.f);
  }
}
