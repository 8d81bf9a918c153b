package app.feed2;

import app.model2.Post;
import app.utils.ViewUtils;

/**
 * The dislike of a post, run once the user is known to be signed in: toggles it and redraws the
 * counters and reaction buttons of the row.
 */
public final class SignedInPostRunnable implements Runnable {
    public final PostViewHolder holder;
    public final Post post;

    public SignedInPostRunnable(PostViewHolder holder, Post post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void run() {
        // SocialActions.toggleLike is the one that toggles the dislike (see its counter rules).
        holder.interactionHelper.toggleLike(post);
        holder.likeText.setText(ViewUtils.formatCompactNumber(post.likes));
        holder.dislikeText.setText(ViewUtils.formatCompactNumber(post.dislikes));
        holder.updateReactionButtons(post);
    }
}
