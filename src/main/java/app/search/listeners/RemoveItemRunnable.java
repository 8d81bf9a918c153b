/*
 * Removes one entry, by position, from the search adapter's items.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchAdapter;

public final class RemoveItemRunnable implements Runnable {
    public final SearchAdapter fragment;
    public final int position;

    public RemoveItemRunnable(SearchAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        SearchAdapter fragment = this.fragment;
        int position = this.position;
        // The size check skips stale positions. With 3 items, position 3 or higher does nothing,
        // while position 1 removes the second item.
        if (fragment.items.size() > position) {
            fragment.items.remove(position);
            fragment.j(position);
        }
    }
}
