/*
 * Runs after a reply to a shown comment is saved: it raises that comment's shares value, redraws
 * its row and shows a success snackbar. It then copies the value onto the activity's opened
 * comment by casting the adapter's action listener to DeleteListener, so the new count goes back
 * with the UPDATE result on back.
 */
package com.eltelor.presentation.comment;

import android.view.View;

import com.eltelor.R;

import app.comment2.CommentFormFragment;
import app.model.Comment;
import app.utils.AppUtils;

public final class SubcommentAddedCallback implements CommentFormFragment.OnCommentSavedListener {
    public final CommentAdapter.CommentViewHolder parentCallback;
    public final Comment comment;

    public SubcommentAddedCallback(CommentAdapter.CommentViewHolder viewHolder, Comment newComment) {
        this.parentCallback = viewHolder;
        this.comment = newComment;
    }

    @Override
    public final void onCommentSaved(Comment savedComment) {

        // The counter lives on the comment held by the row, so redrawing the row at its current
        // adapter position shows the new value.
        comment.shares++;

        CommentAdapter.CommentViewHolder holder = parentCallback;
        holder.adapter.notifyItemChanged(holder.getAdapterPosition());

        View root = parentCallback.itemView.getRootView();
        String text = parentCallback.context.getString(R.string.label_subcomment_success);
        AppUtils.showSnackbar(root, text);

        ((CommentDetailActivity.DeleteListener) parentCallback.adapter.actionListener).activity.mComment.shares = comment.shares;
    }
}
