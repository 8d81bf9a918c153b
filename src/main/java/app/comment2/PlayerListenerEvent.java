package app.comment2;

import h8.i1_2;
import h8.k1_2;

/**
 * ExoPlayer library code that R8 had merged into ForwardingCallback: a listener-set event that
 * hands a player's state to one listener. Nothing of the app calls it; it stays out of the build
 * with the other library internals.
 */
public final class PlayerListenerEvent implements x9.o_2.a_2 {
    public final Object target;

    public PlayerListenerEvent(Object target) {
        this.target = target;
    }

    @Override
    public void b(Object o) {
        ((k1_2.c_2) o).V(((i1_2) this.target).f);
    }
}
