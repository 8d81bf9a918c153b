/*
 * Removes from a FeedAdapter the first row whose id equals itemId and reports just that position.
 * The scan stops at the first match, so later rows with the same id stay, and no match leaves the
 * feed unchanged.
 */
package app.feed4;

public final class ItemRemovalTask implements Runnable {
    public final FeedAdapter feed;
    public final long itemId;

    public ItemRemovalTask(final FeedAdapter feed, final long itemId) {
        this.feed = feed;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        final FeedAdapter feed = this.feed;
        final long itemId = this.itemId;

        for (int i = 0; i < feed.items.size(); i++) {
            if (feed.items.get(i).id == itemId) {
                feed.items.remove(i);
                feed.notifyItemRemoved(i);
                return;
            }
        }
    }
}
