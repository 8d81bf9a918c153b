package app.click;

import android.view.View;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.comment.CommentDetailActivity;

import app.model.Comment;
import app.model.PostType;

/**
 * The like button's click (vLike): sends a like for the comment, then redraws the row's counts and
 * colours from the same Comment
 * object. The field dislListener holds the row's view holder.
 */
public final class CommentFollowClick implements View.OnClickListener {
    public final CommentAdapter.CommentViewHolder dislListener;
    public final PostType postType;
    public final Comment comment;

    public CommentFollowClick(CommentAdapter.CommentViewHolder viewHolder, PostType postType, Comment comment) {
        dislListener = viewHolder;
        this.postType = postType;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        CommentAdapter.CommentViewHolder viewHolder = this.dislListener;
        PostType postType = this.postType;
        Comment comment = this.comment;
        viewHolder.adapter.imageLoader.toggleBookmark(postType, comment);
        viewHolder.updateReactionStats(comment);
        viewHolder.updateReactionColors(comment);
        ((CommentDetailActivity.DeleteListener) viewHolder.adapter.actionListener).activity.mComment.setRepliesCount(comment.repliesCount);
    }
}
