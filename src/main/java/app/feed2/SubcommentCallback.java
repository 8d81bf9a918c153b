/*
 * Runs after a reply is published under the held comment. It increments that comment's
 * subCommentsCount, passes the owner's q() to the owner adapter's g, and shows a success snackbar
 * on the activity's content view. A failure while showing the snackbar is logged and does not undo
 * the count.
 */
package app.feed2;

import com.eltelor.R;

import app.comment2.CommentFormFragment;
import app.model2.Comment;
import app.utils.AppUtils;
import logging.Logger2;

public final class SubcommentCallback implements CommentFormFragment.OnCommentPublishedListener {
    public final CommentViewHolder owner;
    public final Comment comment;

    public SubcommentCallback(CommentViewHolder owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onCommentPublished(Comment newComment) {
        comment.subCommentsCount++;
        owner.adapter.g(owner.q());
        try {
            AppUtils.showSnackbar(owner.activity.findViewById(android.R.id.content), owner.context.getString(R.string.label_subcomment_success));
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
