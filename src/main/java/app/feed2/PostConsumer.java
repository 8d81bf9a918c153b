package app.feed2;

import app.model2.Post;

public final class PostConsumer implements p0.a_2 {
    public final PostViewHolder presenter;

    public PostConsumer(PostViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object value) {
        Post post = (Post) value;

        // Same effect as PostToggleClickListener, offered as a consumer.
        presenter.openComposer(post, false);
    }
}
