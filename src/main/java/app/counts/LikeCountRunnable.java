package app.counts;

import app.feed2.PostViewHolder;
import app.model2.Post;
import app.navigation.SignOutHelper;
import app.utils.ViewUtils;

/**
 * The like button of a post row: once the user is signed in, toggles the like and redraws the
 * counters and reaction buttons. kind is the row's action code and is kept for the caller.
 */
public final class LikeCountRunnable implements Runnable {
    public final PostViewHolder holder;
    public final int kind;
    public final Post post;

    public LikeCountRunnable(PostViewHolder holder, int kind, Post post) {
        this.holder = holder;
        this.kind = kind;
        this.post = post;
    }

    @Override
    public final void run() {
        SignOutHelper.runIfSignedIn(holder.activity, holder.fragmentManager, () -> {
            // SocialActions.toggleDislike is the one that toggles the like (see its counter rules).
            holder.interactionHelper.toggleDislike(post);
            holder.likeText.setText(ViewUtils.formatCompactNumber(post.likes));
            holder.dislikeText.setText(ViewUtils.formatCompactNumber(post.dislikes));
            holder.updateReactionButtons(post);
        });
    }
}
