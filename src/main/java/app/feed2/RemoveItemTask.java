/*
 * A Runnable that removes the FeedAdapter entry at a fixed position and reports the removal.
 */
package app.feed2;

public final class RemoveItemTask implements Runnable {
    public final FeedAdapter adapter;
    public final int position;

    @Override
    public final void run() {
        FeedAdapter feedAdapter = this.adapter;
        int position = this.position;
        // A position equal to or past the list size is ignored.
        if (feedAdapter.items.size() > position) {
            feedAdapter.items.remove(position);
            feedAdapter.notifyItemRemoved(position);
        }
    }

    public RemoveItemTask(FeedAdapter feedAdapter, int position) {
        this.adapter = feedAdapter;
        this.position = position;
    }
}
