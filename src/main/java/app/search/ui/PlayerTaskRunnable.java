package app.search.ui;

/**
 * Posted on the results list after the first cities page arrived (kind 0): the list returns to its top.
 */
public final class PlayerTaskRunnable implements Runnable {
    public final int kind;
    public final SearchResultFragment.NewsLoadTask task;

    public PlayerTaskRunnable(int kind, SearchResultFragment.NewsLoadTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.postsView.scrollToPosition(0);
    }
}
