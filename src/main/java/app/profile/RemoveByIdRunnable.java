/*
 * Removes the first post in a SourceAdapter's items whose id equals itemId and tells the adapter
 * that position was removed; the scan stops at that match, so later posts with the same id stay,
 * and no match leaves the list unchanged.
 */
package app.profile;

import app.model.Post2;

public final class RemoveByIdRunnable implements Runnable {

    public final SourceAdapter adapter;

    public final long itemId;

    public RemoveByIdRunnable(SourceAdapter sourceAdapter, long itemId) {
        this.adapter = sourceAdapter;
        this.itemId = itemId;
    }

    @Override // java.lang.Runnable
    public final void run() {

        SourceAdapter sourceAdapter = this.adapter;

        long itemId = this.itemId;

        for (int i = 0; i < sourceAdapter.items.size(); i++) {

            if (((Post2) sourceAdapter.items.get(i)).id == itemId) {

                sourceAdapter.items.remove(i);
                sourceAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
