package app.search.ui;

/**
 * Posted on the results list after the first users page replaced the list: the list returns to its top.
 */
public final class ResetRunnable implements Runnable {
    public final SearchResultFragment.ForYouLoadTask task;

    public ResetRunnable(SearchResultFragment.ForYouLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.postsView.scrollToPosition(0);
    }
}
