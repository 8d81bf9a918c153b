/*
 * When the comment form reports a saved comment, wraps it in a CommentItem, inserts it at list
 * position 1 of the detail screen, records its id and scrolls to it.
 */
package app.click;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.comment.CommentDetailActivity;

import app.comment.CommentItem;
import app.comment2.CommentFormFragment;
import app.model.Comment;

public final class CommentPostCallback implements CommentFormFragment.OnCommentSavedListener {
    public final CommentDetailActivity activity;

    public CommentPostCallback(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentSaved(Comment comment) {
        CommentAdapter commentAdapter = activity.commentAdapter;
        CommentItem commentItem = new CommentItem(null, comment, 0, 2);
        // Index 1 places the new comment after the first row; the list must already hold at least
        // one item or add throws IndexOutOfBoundsException.
        commentAdapter.items.add(1, commentItem);
        // Notifying exactly position 1 matches the single insert, so the adapter animates one new
        // row.
        commentAdapter.notifyItemInserted(1);
        activity._loadedIds.add(comment.commentId);
        activity._rv.scrollToPosition(1);
    }
}
