/*
 * Runnable that, in mode 0, shares a post through ShareHelper using the post view holder's
 * activity. Any other mode matches no case and does nothing.
 */
package app.feed2;

import app.model2.Post;
import app.share.ShareHelper;
import java.io.Serializable;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Serializable payload;
    public final int mode;

    /**
     * Target and payload must be a PostViewHolder and a Post when mode is 0.
     */
    public DispatchRunnable(Object target, Serializable payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PostViewHolder vh = (PostViewHolder) target;
                Post post = (Post) payload;

                ShareHelper.share(vh.activity, post);
                break;
            }

        }
    }
}
