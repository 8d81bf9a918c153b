package feed;

import app.feed4.FeedAdapter;

/**
 * Kind 0: the post at the position was deleted or hidden on its detail screen, so the feed drops
 * that row; a position outside the list (-1 when the extra was missing) changes nothing.
 */
public final class FeedItemRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final FeedAdapter adapter;

    public FeedItemRunnable(int position, int kind, FeedAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
