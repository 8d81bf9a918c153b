/*
 * Runs one of three fixed actions chosen by mode at construction. The three Object fields are cast
 * to whatever types the chosen branch needs, so a caller must pair each mode with matching objects
 * or run() throws ClassCastException.
 */
package app.feed2;

import app.model2.Comment;
import app.model2.Post;
import app.model2.PostType;
import app.utils.ViewUtils;

public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final Object task;
    public final Object callback;
    public final int mode;

    public ActionRunnable(Object owner, Object task, Object callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Mode 0 refreshes a post row's first-comment counters and mode 1 forwards a runnable.
        // Every other mode value, not just 2, takes the default branch.
        switch (mode) {
            case 0: {
                PostViewHolder ph = (PostViewHolder) owner;
                Post post = (Post) task;
                Comment comment = (Comment) callback;

                PostType type = post.postType;

                ph.interactionHelper.updateComment(type, comment);
                androidx.fragment.app.k_2.b(comment.likes,
                                                                           ph.firstCommentLikeView);
                // Dislikes are shown through formatCompactNumber; the like count is passed,
                // together with its view, to a separate call on the line above.
                ph.firstCommentDislikeView.setText(ViewUtils.formatCompactNumber(comment.dislikes));
                ph.updateCommentReactions(comment);
                break;
            }

            case 1: {
                nh.k_2 executorOwner = (nh.k_2) owner;
                Runnable r = (Runnable) task;
                nh.l_2.b_2 cb = (nh.l_2.b_2) callback;

                // The runnable is not run here. It is wrapped together with the callback and the
                // constant 1, and passed to execute on the owner's y field.
                executorOwner.y.execute(new g1.c_2(r, 1, cb));
                break;
            }

            default: {
                dj.f_2 manager = (dj.f_2) owner;
                fj.g_2 metric = (fj.g_2) task;
                fj.d_2 state = (fj.d_2) callback;

                xi.a_2 logger = dj.f_2.P;

                // The metric goes into the builder's z field after q() and before the builder and
                // the state are passed to manager.c.
                fj.i_2.a_2 builder = fj.i_2.K();
                builder.q();
                fj.i_2.F(builder.z, metric);

                manager.c(builder, state);
                break;
            }
        }
    }
}
