/*
 * Runnable dispatching on kind: kind 0 opens the comment form for PostDetailActivity's post, and
 * any other kind casts target to ob.t_2 and calls its l().
 */
package app.ui.callbacks;

import app.comment2.CommentFormBundle;
import app.comment2.CommentFormFragment;
import app.model2.Comment;
import app.model2.PostType;
import app.model2.User;

import com.eltelor.presentation.post.PostDetailActivity;

import java.util.ArrayList;

public final class PostDetailTask implements Runnable {
    public final int kind;
    public final Object target;

    public PostDetailTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0 requires target to be a PostDetailActivity with a non-null post.
                PostDetailActivity activity = (PostDetailActivity) this.target;
                long postId = activity.post.id;
                PostType type = activity.post.postType;
                Comment comment = activity.postSource;
                ArrayList<User> users = activity.extraItems;
                CommentFormBundle commentFormBundle = new CommentFormBundle();
                // The bundle carries the post id and type plus the activity's postSource and
                // extraItems; replying is always false on this path.
                commentFormBundle.postId = postId;
                commentFormBundle.postType = type;
                commentFormBundle.commentReplay = comment;
                commentFormBundle.userToMention = users;
                commentFormBundle.replying = false;
                CommentFormFragment commentFormFragment = CommentFormFragment.newInstance(commentFormBundle);
                // The listener is set before the form is shown, so a published comment reaches
                // NewPostCallback, which inserts it at adapter position 1 and updates the header
                // count.
                commentFormFragment.commentPublishedListener = new NewPostCallback(activity);
                commentFormFragment.showSafely(activity.getSupportFragmentManager());
                break;
            }

            default: {
                ((ob.t_2) this.target).l();
                break;
            }
        }

    }
}
