/*
 * Runs one of two UI updates chosen by kind. Kind 0 passes a post to the holder's link helper,
 * then redraws its two counters and vote states. Kind 2 flips a user's following flag, redraws the
 * follow state and starts a background follow task. owner and data must match the casts of the
 * chosen kind, or run throws ClassCastException.
 */
package app.comment.ui;

import app.utils.ViewUtils;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * kind 0 refreshes a post's reaction, 1 loads a user avatar and 2 toggles following. Any other
 * kind throws a NullPointerException through throw null.
 * Kind 1 stands beside it as UserAvatarLoadRunnable.
 */
public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final java.io.Serializable data;

    public ActionRunnable2(int kind, Object owner, java.io.Serializable data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Only 0 and 2 have cases, so kind 1 and every other value reach default.
        switch (kind) {
            case 0: {
                        final app.comment.ui.PostViewHolder holder = (app.comment.ui.PostViewHolder) owner;
                        final app.model.Post2 post = (app.model.Post2) data;
                        holder.linkHelper.track(post);
                        TextView reactionView = holder.likeText;
                        reactionView.setText(ViewUtils.formatCompactNumber(post.likeCount));
                        // The second counter shows shareCount, boxed and passed to formatCount,
                        // not a dislike total.
                        holder.dislikeText.setText(app.utils.ViewUtils.formatCount(Integer.valueOf(post.shareCount)));
                        holder.bindVoteStates(post);
                    }
                    break;
            case 2: {
                        final app.search.adapter.UserAdapter.UserViewHolder holder = (app.search.adapter.UserAdapter.UserViewHolder) owner;
                        final app.model.User user = (app.model.User) data;
                        // Flipping before bindFollowState means the row shows the new state before
                        // FollowUserTask runs. For example, false becomes true and the row draws
                        // as followed at once.
                        user.isFollowing ^= true;
                        holder.bindFollowState(user);
                        new app.search.adapter.UserAdapter.UserViewHolder.FollowUserTask(user, holder.context)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                    break;
            default:
                    // throw null raises a NullPointerException here.
                    throw null;
        }
    }
}
