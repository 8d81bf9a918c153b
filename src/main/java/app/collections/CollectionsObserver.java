/*
 * Copies each emitted collections list into the fragment's adapter, replacing its items and making
 * the recycler view visible.
 */
package app.collections;

import androidx.lifecycle.Observer;

import app.utils.ViewUtils;

import java.util.List;

public final class CollectionsObserver implements Observer {
    public final CollectionsFormFragment fragment;

    public CollectionsObserver(CollectionsFormFragment collectionsFormFragment) {
        fragment = collectionsFormFragment;
    }

    @Override
    public final void onChanged(Object t) {
        CollectionsFormFragment fragment = this.fragment;
        List list = (List) t;
        fragment.getClass();
        // An empty list changes nothing, so the items already shown and the recycler view's
        // visibility stay as they were.
        if (!list.isEmpty()) {
            ViewUtils.showViews(fragment.recyclerView);
            CollectionSelectAdapter collectionSelectAdapter = fragment.adapter;
            // Clearing and notifying, then appending from size 0, replaces the whole list; for
            // three collections, positions 0 to 2 are inserted.
            collectionSelectAdapter.items.clear();
            collectionSelectAdapter.notifyDataSetChanged();
            CollectionSelectAdapter collectionSelectAdapter2 = fragment.adapter;
            int size = collectionSelectAdapter2.items.size();
            collectionSelectAdapter2.items.addAll(list);
            collectionSelectAdapter2.notifyItemRangeInserted(size, list.size());
        }
    }
}
