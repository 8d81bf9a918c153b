/*
 * Forwards a tap on a collection row to that row's view holder, passing the collection bound to
 * the row at its last bind.
 */
package app.collections;

import android.view.View;

import app.collection.Collection2;

public final class CollectionClickListener implements View.OnClickListener {
    public final CollectionSelectAdapter.CollectionViewHolder viewHolder;
    public final Collection2 collection;

    public CollectionClickListener(CollectionSelectAdapter.CollectionViewHolder viewHolder, Collection2 collection) {
        this.viewHolder = viewHolder;
        this.collection = collection;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the radio button has the same effect through SwitchClickListener kind 0.
        viewHolder.selectCollection(collection);
    }
}
