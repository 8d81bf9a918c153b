/*
 * After a reply is saved under a comment, bumps that comment's shares count, asks the adapter to
 * redraw the holder's row so the comments counter updates, and then shows a success snackbar on
 * the activity's content view.
 */
package app.comment.ui;

import com.eltelor.R;

import app.comment2.CommentFormFragment;
import logging.Logger2;
import app.model.Comment;
import app.utils.AppUtils;

public final class SubcommentSuccessListener implements CommentFormFragment.OnCommentSavedListener {

    public final CommentViewHolder holder;
    public final Comment comment;


    public SubcommentSuccessListener(CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onCommentSaved(Comment newComment) {
        final Comment comment = this.comment;
        // The saved reply itself is not used. Only the parent's count changes, in place, and the
        // new value reaches the screen when the row rebinds.
        ++comment.shares;

        final CommentViewHolder holder = this.holder;
        // getAdapterPosition returns -1 (NO_POSITION) if the holder is no longer bound to an
        // adapter position by now.
        holder.adapter.notifyItemChanged(holder.getAdapterPosition());

        // Snackbar failures are logged and swallowed, so the count update already made stands.
        try {
            AppUtils.showSnackbar(holder.activity.findViewById(android.R.id.content), holder.context.getString(R.string.label_subcomment_success));
        } catch (Exception e) {
            Logger2.log(e);
        }

    }
}
