/*
 * Removes the feed item at a given position and notifies that row.
 */
package app.feed5;

public final class RemoveItemRunnable implements Runnable {
    public final FeedAdapter feed;
    public final int position;

    @Override
    public final void run() {
        final FeedAdapter feed = this.feed;
        final int position = this.position;
        // Negative or out-of-range positions, such as the -1 used when no position came back, are
        // ignored.
        if (position >= 0 && feed.items.size() > position) {
            feed.items.remove(position);
            feed.notifyItemRemoved(position);
        }
    }

    public RemoveItemRunnable(FeedAdapter feed, int position) {
        this.feed = feed;
        this.position = position;
    }
}
