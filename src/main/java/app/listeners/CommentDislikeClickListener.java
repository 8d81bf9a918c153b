/*
 * Click handler for one comment row: it calls the adapter's commentHelper.like, redraws the
 * holder's statistics and reaction style, then passes comment.likes to the detail activity's
 * comment through updateLikeCount. The adapter's commentListener must be a
 * CommentDetailActivity.DeleteResultListener, since it is cast without a check and any other
 * listener throws ClassCastException.
 */
package app.listeners;

import com.eltelor.presentation.comment.CommentAdapter;
import android.view.View;

import com.eltelor.presentation.comment.CommentAdapter.CommentViewHolder;
import com.eltelor.presentation.comment.CommentDetailActivity;

import app.model2.Comment;
import app.model2.PostType;

public final class CommentDislikeClickListener implements View.OnClickListener {

    public final CommentViewHolder holder;
    public final PostType postType;
    public final Comment comment;

    public CommentDislikeClickListener(CommentViewHolder holder, PostType postType, Comment comment) {
        this.holder = holder;
        this.postType = postType;
        this.comment = comment;
    }

    @SuppressWarnings("CodeBlock2Expr")
    @Override
    public void onClick(View v) {
        // The helper runs first so that the two redraw calls read the updated comment.
        holder.adapter.commentHelper.like(postType, comment);
        holder.bindStatistics(comment);
        holder.applyReactionStyle(comment);
        ((CommentDetailActivity.DeleteResultListener) holder.adapter.commentListener).activity.comment.updateLikeCount(comment.likes);
    }
}
