package app.ui;

import rb.u_2;
import x9.b2_2;
import x9.d2_2;
import x9.k0_2;

/**
 * Library members that R8 merged into CallbackForwarder (a media player's listener dispatch).
 * No app code calls them; they are kept here as they were, out of the build, so that
 * CallbackForwarder compiles.
 */
final class CallbackForwarderLibraryCode {
    @Override
    public final void a(Object obj) {
        b2_2 state = (b2_2) this.target;
        d2_2.c_2 listener = (d2_2.c_2) obj;
        int i = k0_2.k0;
        listener.T(state.f);
    }
}
