package app.listeners;

import h8.k1_2;

import java.util.List;

/**
 * ExoPlayer library code that R8 had merged into ResultCallback: a listener-set event that hands a
 * list of cues to one player listener. Nothing of the app calls it; it stays out of the build with
 * the other library internals.
 */
public final class CuesListenerEvent implements x9.o_2.a_2 {
    public final Object target;

    public CuesListenerEvent(Object target) {
        this.target = target;
    }

    @Override
    public final void b(Object obj) {
        List items = (List) this.target;
        ((k1_2.c_2) obj).g0(items);
    }
}
