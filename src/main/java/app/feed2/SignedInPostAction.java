package app.feed2;

import app.model2.Post;

/**
 * The like of a post in the compact row (PostViewHolder2), run once the user is known to be
 * signed in: toggles it and binds the row again, so counters and reaction styles show the change.
 */
public final class SignedInPostAction implements Runnable {
    public final PostViewHolder2 holder;
    public final Post post;

    public SignedInPostAction(PostViewHolder2 holder, Post post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void run() {
        // SocialActions.toggleDislike is the one that toggles the like (see its counter rules).
        holder.imageLoader.toggleDislike(post);
        holder.bindPost(post);
    }
}
