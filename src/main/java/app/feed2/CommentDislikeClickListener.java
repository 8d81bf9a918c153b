package app.feed2;

import android.view.View;

import app.model2.Comment;
import app.model2.Post;
import app.navigation.SignOutHelper;
import app.utils.ViewUtils;

/**
 * Dislikes or un-dislikes the first comment of a post, once the user is signed in, and redraws
 * the comment's counters and reaction buttons.
 */
public final class CommentDislikeClickListener implements View.OnClickListener {
    public final PostViewHolder holder;
    public final Post post;
    public final Comment comment;

    public CommentDislikeClickListener(PostViewHolder holder, Post post, Comment comment) {
        this.holder = holder;
        this.post = post;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        SignOutHelper.runIfSignedIn(holder.activity, holder.fragmentManager, () -> {
            // SocialActions.toggleLikeComment is the one that toggles the dislike (see its
            // counter rules).
            holder.interactionHelper.toggleLikeComment(post.postType, comment);
            holder.firstCommentLikeView.setText(ViewUtils.formatCompactNumber(comment.likes));
            holder.firstCommentDislikeView.setText(ViewUtils.formatCompactNumber(comment.dislikes));
            holder.updateCommentReactions(comment);
        });
    }
}
