package app.search.ui;

/**
 * Posted on the results list after the trending users replaced the list: the list returns to its
 * top. It was kind 1 of the merged app.ui.callbacks.ViewUpdateTask, which keeps the built kinds.
 */
public final class TrendingResetRunnable implements Runnable {
    public final Object target;

    public TrendingResetRunnable(SearchResultFragment.TrendingLoadTask target) {
        this.target = target;
    }

    @Override
    public final void run() {
        SearchResultFragment.TrendingLoadTask task = (SearchResultFragment.TrendingLoadTask) this.target;
        task.postsFragment.postsView.k0(0);
    }
}
