/*
 * Toggles following of a reel's author through SocialActions.toggleWhenSignedIn. A
 * FollowStateCallback bound to the same holder repaints that holder's follow button.
 */
package app.ui.reels;

import com.eltelor.presentation.reels.ReelsAdapter;

import app.model2.Post;
import app.model2.User;
import app.navigation.SocialActions;

public final class ReelFollowRunnable
    implements
        Runnable
{
    /**
     * Creates with the state variables for {@link #run()} to run.
     */
    public ReelFollowRunnable(ReelsAdapter.ReelViewHolder receiver, Post p) {
        this.holder = receiver;
        this.item = p;
    }

    @Override
    public final void run() {

        var h = holder;
        final var p = item;

        User u = p.user;

        // The callback keeps this holder, so the button it repaints is the one on this holder.
        FollowStateCallback callback = new FollowStateCallback(h);
        SocialActions.toggleWhenSignedIn(h.adapter.activity, u, callback);
    }

public final ReelsAdapter.ReelViewHolder holder;
public final Post item;
}
