/*
 * Takes a loaded post and updates the embedded-post area of a PostViewHolder, but only while the
 * holder's context is present and is not a destroyed or finishing Activity. If the loaded post's
 * id matches the post captured at construction, its embeddedPost is displayed. Otherwise
 * embeddedPostView is removed from dataContainer.
 */
package app.feed;

import android.app.Activity;
import android.view.ViewGroup;

import app.model2.Post;

public final class ActivityAwareCallback implements p0.a_2 {

    public final PostViewHolder fragment;
    public final Post previousData;

    public ActivityAwareCallback(PostViewHolder fragment, Post previousData) {
        this.fragment = fragment;
        this.previousData = previousData;
    }

    @Override
    public final void accept(Object value) {
        PostViewHolder fragment = this.fragment;
        Post previousData = this.previousData;
        Post post = (Post) value;
        try {
            // Views are only touched while the hosting activity is still alive.
            boolean isAlive;
            // A null context counts as not alive, and a context that is not an Activity always
            // counts as alive.
            if (fragment.context != null) {
                isAlive = !(fragment.context instanceof Activity) || (!((Activity) fragment.context)
                        .isDestroyed() && !((Activity) fragment.context).isFinishing());
            } else {
                isAlive = false;
            }

            if (isAlive) {
                // Example: captured id 7 and delivered id 7 shows the embed, while captured id 7
                // and delivered id 9 removes embeddedPostView.
                if (post.id == previousData.id) {
                    fragment.displayEmbeddedPost(post.embeddedPost);
                } else {
                    ((ViewGroup) fragment.dataContainer).removeView(fragment.embeddedPostView);
                }
            }
        } catch (Exception e) {
            // Any exception from the checks or view updates goes to qm.a_2.b and does not reach
            // the caller.
            qm.a_2.b(e);
        }
    }
}
