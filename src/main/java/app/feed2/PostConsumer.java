/*
 * Raw Consumer that casts each accepted value to Post and opens the composer for it, with false as
 * the second argument. A non-Post value throws.
 */
package app.feed2;

import app.model2.Post;
import androidx.core.util.Consumer;

public final class PostConsumer implements Consumer {
    public final PostViewHolder presenter;

    public PostConsumer(PostViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        Post post = (Post) value;

        presenter.openComposer(post, false);
    }
}
