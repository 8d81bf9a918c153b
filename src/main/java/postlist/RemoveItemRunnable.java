package postlist;

import com.eltelor.presentation.search.SearchResultsAdapter;

import app.feed3.FeedSelector;
import app.feed3.FeedType;

/**
 * Kind 1: a post row of the search screen reported its post gone (id); the first posts row that
 * holds that post leaves the list. No match changes nothing.
 */
public final class RemoveItemRunnable implements Runnable {
    public final SearchResultsAdapter adapter;
    public final long id;
    public final int kind;

    public RemoveItemRunnable(SearchResultsAdapter adapter, long id, int kind) {
        this.adapter = adapter;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                for (int i = 0; i < adapter.items.size(); i++) {
                    FeedSelector row = (FeedSelector) adapter.items.get(i);
                    if (row != null && row.type == FeedType.POSTS && row.extra != null && row.extra.id == id) {
                        adapter.items.remove(i);
                        adapter.notifyItemRemoved(i);
                        return;
                    }
                }
                return;
        }
    }
}
