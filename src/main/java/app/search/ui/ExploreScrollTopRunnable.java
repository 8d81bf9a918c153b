package app.search.ui;

import app.explore.ExploreScreen;

/**
 * Scrolls the explore list of this search-results copy back to the top once its first page is
 * shown. It was kind 3 of the merged app.audio.TaskRunnable, which keeps the built kinds.
 */
public final class ExploreScrollTopRunnable implements Runnable {
    public final Object owner;

    public ExploreScrollTopRunnable(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ExploreScreen.ExploreLoadTask exploreLoadTask = (ExploreScreen.ExploreLoadTask) owner;
        exploreLoadTask.this$0.postsView.k0(0);
    }
}
