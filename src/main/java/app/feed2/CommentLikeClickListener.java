package app.feed2;

import android.view.View;

import app.model2.Comment;
import app.model2.Post;
import app.navigation.SignOutHelper;
import app.utils.ViewUtils;

/**
 * Likes or un-likes the first comment of a post, once the user is signed in, and redraws the
 * comment's counters and reaction buttons.
 */
public final class CommentLikeClickListener implements View.OnClickListener {
    public final PostViewHolder holder;
    public final Post post;
    public final Comment comment;

    public CommentLikeClickListener(PostViewHolder holder, Post post, Comment comment) {
        this.holder = holder;
        this.post = post;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        SignOutHelper.runIfSignedIn(holder.activity, holder.fragmentManager, () -> {
            // SocialActions.toggleDislikeComment is the one that toggles the like (see its
            // counter rules).
            holder.interactionHelper.toggleDislikeComment(post.postType, comment);
            holder.firstCommentLikeView.setText(ViewUtils.formatCompactNumber(comment.likes));
            holder.firstCommentDislikeView.setText(ViewUtils.formatCompactNumber(comment.dislikes));
            holder.updateCommentReactions(comment);
        });
    }
}
