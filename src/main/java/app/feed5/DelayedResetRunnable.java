/*
 * Runnable that follows a ForYouFragment.LoadFeedTask to the PostsFragment it belongs to and calls
 * k0 with 0 on that fragment's postsView.
 */
package app.feed5;

import app.feed4.ForYouFragment;

import app.ui.feed.PostsFragment;

public final class DelayedResetRunnable implements Runnable {
    public final ForYouFragment.LoadFeedTask source;

    @Override
    public final void run() {
        ForYouFragment.LoadFeedTask task = source;
        PostsFragment fragment = task.outer;
        int i = ForYouFragment.DEFAULT_INDEX;
        fragment.postsView.k0(0);
    }

    public DelayedResetRunnable(ForYouFragment.LoadFeedTask source) {
        this.source = source;
    }
}
