package app.feed;

import java.io.Serializable;

import app.postdetail.ReactionUserAdapter;

/**
 * The reaction list's user click listener; it keeps the holder and the post it was built for.
 */
public final class ConsumerAdapter
        implements ReactionUserAdapter.OnUserClickListener {

    public final Object owner;
    public final Serializable callback;

    public ConsumerAdapter(Object owner, Serializable callback) {
        this.owner = owner;
        this.callback = callback;
    }

}
