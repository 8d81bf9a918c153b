/*
 * Removes the row at a fixed position from one of two feed adapters chosen by kind, 0 for this
 * package's FeedAdapter and any other value for the feed3 one, then calls j with that position.
 */
package app.feed6;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterRemoveByPositionTask implements Runnable {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                FeedAdapter feedAdapter = (FeedAdapter)this.adapter;

                int p = this.position;

                // The size check skips positions past the end, which can happen if the list shrank
                // before the task ran. With 3 rows, position 3 does nothing and position 2 removes
                // the last row.
                if (feedAdapter.items.size() > p) {
                    feedAdapter.items.remove(p);
                    feedAdapter.j(p);
                }
                break;
            default:
                app.feed3.FeedAdapter feedAdapter2 = (app.feed3.FeedAdapter)this.adapter;

                int p2 = this.position;

                if (feedAdapter2.feedItems.size() > p2) {
                    feedAdapter2.feedItems.remove(p2);
                    feedAdapter2.j(p2);
                }
        }
    }

    public AdapterRemoveByPositionTask(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

}
