package app.search.ui;

/**
 * Posted on the results list after the first posts page arrived: the list returns to its top.
 */
public final class ResetObjectRunnable implements Runnable {
    public final SearchResultFragment.PostsLoadTask task;

    public ResetObjectRunnable(SearchResultFragment.PostsLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.postsView.scrollToPosition(0);
    }
}
