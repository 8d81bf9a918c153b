package app.feed4;

/**
 * Takes the row at position out of the feed after its ad was reported. Kind 0 is the only kind
 * built. A position at or past the end is skipped, so a task left stale by earlier removals does
 * nothing.
 */
public final class ItemUpdateTask implements Runnable {
    public final int position;
    public final int kind;
    public final FeedAdapter adapter;

    public ItemUpdateTask(int position, int kind, FeedAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (this.adapter.items.size() > this.position) {
            this.adapter.items.remove(this.position);
            this.adapter.notifyItemRemoved(this.position);
        }
    }
}
