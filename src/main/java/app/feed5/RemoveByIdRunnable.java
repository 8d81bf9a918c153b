/*
 * Removes the first feed item whose id matches the given id and notifies that single row.
 */
package app.feed5;

import app.model2.Post;

public final class RemoveByIdRunnable implements Runnable {
    public final FeedAdapter feed;
    public final long id;

    @Override
    public final void run() {
        final FeedAdapter feed = this.feed;
        final long id = this.id;
        // Stops at the first match. An exception on one slot, such as a null entry, is swallowed
        // and the scan moves on.
        for (int i = 0; i < feed.items.size(); i++) {
            try {
                if (((Post) feed.items.get(i)).id == id) {
                    feed.items.remove(i);
                    feed.notifyItemRemoved(i);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }

    public RemoveByIdRunnable(FeedAdapter feed, long id) {
        this.feed = feed;
        this.id = id;
    }
}
