package compat;

import com.eltelor.presentation.search.SearchResultsAdapter;

/**
 * Kind 1: after an ad report of the search screen was answered, the row at position is drawn
 * again (as the city feed does after its own ad report).
 */
public final class PositionRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final SearchResultsAdapter adapter;

    public PositionRunnable(int position, int kind, SearchResultsAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                adapter.refreshItem(position);
                return;
        }
    }
}
