/*
 * Click listener that opens the composer for its post with false as the second argument, the same
 * call PostConsumer makes.
 */
package app.feed2;

import android.view.View;

import app.model2.Post;

public final class PostToggleClickListener implements View.OnClickListener {
    public final PostViewHolder presenter;
    public final Post post;

    public PostToggleClickListener(PostViewHolder presenter, Post post) {
        this.presenter = presenter;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        presenter.openComposer(post, false);
    }
}
