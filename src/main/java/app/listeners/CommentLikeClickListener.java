/*
 * Click handler for one comment row: it calls the adapter's commentHelper.dislike, redraws the
 * holder's statistics and reaction style from the changed comment, then sends comment.dislikes to
 * the detail activity's comment through updateDislikeCount.
 */
package app.listeners;

import com.eltelor.presentation.comment.CommentAdapter;
import android.view.View;

import com.eltelor.presentation.comment.CommentAdapter.CommentViewHolder;
import com.eltelor.presentation.comment.CommentDetailActivity;

import app.model2.Comment;
import app.model2.PostType;

public final class CommentLikeClickListener implements View.OnClickListener {

    public final CommentViewHolder holder;
    public final PostType postType;
    public final Comment comment;

    public CommentLikeClickListener(CommentViewHolder holder, PostType postType, Comment comment) {
        this.holder = holder;
        this.postType = postType;
        this.comment = comment;
    }

    @SuppressWarnings("CodeBlock2Expr")
    @Override
    public void onClick(View v) {
        holder.adapter.commentHelper.dislike(postType, comment);
        holder.bindStatistics(comment);
        holder.applyReactionStyle(comment);
        // The adapter's commentListener must be a CommentDetailActivity.DeleteResultListener; the
        // next line casts it without a check, so any other listener throws ClassCastException when
        // the click is handled.
        var listener = holder.adapter.commentListener;
        ((CommentDetailActivity.DeleteResultListener) listener).activity.comment.updateDislikeCount(comment.dislikes);
    }
}
