/*
 * Receives a loaded Post for a PostViewHolder. If the holder's context is still usable, it either
 * binds the embedded post or hides the embedded view.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;

import callbacks.Callback;
import app.logging.Logger2;
import app.model2.Post;

public final class ResultAcceptor implements Callback {
    public final PostViewHolder owner;
    public final Post request;

    public ResultAcceptor(PostViewHolder postViewHolder, Post post) {
        this.owner = postViewHolder;
        this.request = post;
    }

    @Override
    public final void accept(Object value) {
        PostViewHolder owner = this.owner;
        Post post = this.request;

        Post embeddedPost = (Post) value;
        owner.getClass();
        try {
            boolean isValid = false;
            Context context = owner.context;
            // A null context counts as unusable. An Activity counts as usable only while it is
            // neither destroyed nor finishing, and any other context always counts as usable.
            if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        isValid = true;
                    }
                } else {
                    isValid = true;
                }
            }

            if (isValid) {
                // The result is matched by id against the post this request was made for; a
                // mismatch hides embeddedView instead of binding.
                if (embeddedPost.id == post.id) {
                    owner.bindEmbeddedPost(embeddedPost.embeddedPost);
                } else {
                    owner.hideView(owner.embeddedView);
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }
}
