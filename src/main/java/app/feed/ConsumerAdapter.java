/*
 * Implements two listener interfaces. Its method a casts its argument to y9.b_2 and calls x on it,
 * and reads neither of the two stored fields.
 */
package app.feed;

import java.io.Serializable;

import app.postdetail.ReactionUserAdapter;

public final class ConsumerAdapter
        implements ReactionUserAdapter.OnUserClickListener, rb.u_2.a_2 {

    public final Object owner;
    public final Serializable callback;

    public ConsumerAdapter(Object owner, Serializable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void a(Object listener) {
        ((y9.b_2) listener).x();
    }
}
