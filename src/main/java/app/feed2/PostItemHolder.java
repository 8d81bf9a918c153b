/*
 * Bundles the poll view, its post and the poll as the listener object handed to PollOptionAdapter.
 * All three are fixed at construction.
 */
package app.feed2;

import app.adapters.PollOptionAdapter;
import app.model2.Post;
import app.form.Poll;

public final class PostItemHolder implements PollOptionAdapter.PollListener {
    public final Post post;
    public final PollView owner;
    public final Poll source;

    public PostItemHolder(PollView owner, Post post, Poll source) {
        this.owner = owner;
        this.post = post;
        this.source = source;
    }
}
