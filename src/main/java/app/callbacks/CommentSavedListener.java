package app.callbacks;

import com.eltelor.presentation.post.PostDetailActivity;

import app.comment2.CommentFormFragment;
import app.model.Comment;
import app.post.CommentTarget;
import app.postdetail.PostDetailAdapter;

/**
 * Puts a comment written from the post screen under the post, at the top of its comments, and
 * counts it on the post.
 */
public final class CommentSavedListener implements CommentFormFragment.OnCommentSavedListener {
    public final PostDetailActivity activity;

    public CommentSavedListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentSaved(Comment comment) {
        PostDetailAdapter adapter = activity.adapter;
        adapter.items.add(1, new CommentTarget(comment));
        adapter.notifyItemInserted(1);
        activity.shownIds.add(comment.commentId);
        activity.post.commentCount++;
        adapter.updateFirstItem(activity.post);
        activity.recyclerView.scrollToPosition(1);
    }
}
