package app.dialog2;

import x9.b2_2;
import x9.d2_2;

/**
 * An ExoPlayer listener event (the player info's field handed to a listener), library code that R8
 * had merged into GalleryCallback; a() expects b2_2.
 * Nothing of the app calls it; it stays out of the build with the other library internals.
 */
public final class PlayerInfoEvent implements rb.u_2.a_2 {

    public final Object target;

    public PlayerInfoEvent(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object value) {
        b2_2 request = (b2_2) this.target;
        d2_2.c_2 handler = (d2_2.c_2) value;
        handler.P(request.e);
    }
}
