/*
 * Runnable that opens the comment form for replying inside a CommentDetailActivity. run reads the
 * post id, post type, current comment and mention list from the activity and packs them, with
 * showAll as the notify flag, into a CommentFormBundle. It then builds a CommentFormFragment and
 * sets a CommentPostCallback on it, so a saved comment lands in the activity's list. Finally it
 * shows the fragment on the activity's fragment manager.
 */
package app.click;

import com.eltelor.presentation.comment.CommentDetailActivity;

import app.comment.CommentBundle;
import app.comment2.CommentFormBundle;
import app.comment2.CommentFormFragment;
import app.model.Comment;
import app.model.PostType;
import app.model.User;

import java.util.ArrayList;

public final class CommentDetailLauncher implements Runnable {
    public final CommentDetailActivity activity;
    public final boolean showAll;

    public CommentDetailLauncher(CommentDetailActivity activity, boolean showAll) {
        this.activity = activity;
        this.showAll = showAll;
    }

    @Override
    public final void run() {
        CommentDetailActivity activity = this.activity;
        boolean showAll = this.showAll;
        long j = activity._postId;
        PostType postType = activity.sourceType;
        CommentBundle commentBundle = activity.bundle;
        Comment comment = activity.mComment;
        // activity.bundle is read without a null check, so it must be set before run is called.
        ArrayList<User> userToMentions = commentBundle.userToMention;
        CommentFormBundle commentFormBundle = new CommentFormBundle();
        commentFormBundle.postId = j;
        commentFormBundle.postType = postType;
        commentFormBundle.commentReplay = comment;
        commentFormBundle.userToMention = userToMentions;
        commentFormBundle.notify = showAll;
        CommentFormFragment fragment = CommentFormFragment.newInstance(commentFormBundle);
        // The listener is set before showSafely, so a save made in the shown form always finds it.
        fragment.commentSavedListener = new CommentPostCallback(activity);
        fragment.showSafely(activity.getSupportFragmentManager());
    }
}
