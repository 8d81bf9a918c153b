/*
 * Removes the entry at a stored index from a SourceAdapter's items and tells the adapter which
 * position went.
 */
package app.profile;

import java.util.ArrayList;

public final class RemoveItemRunnable implements Runnable {
    public final SourceAdapter adapter;
    public final int index;

    public RemoveItemRunnable(SourceAdapter sourceAdapter, int index) {
        this.adapter = sourceAdapter;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList;
        SourceAdapter sourceAdapter = this.adapter;
        int index = this.index;
        arrayList = sourceAdapter.items;
        // An index at or past the end is ignored, so with three items index 3 does nothing, and a
        // position that no longer exists after earlier removals is skipped.
        if (arrayList.size() > index) {
            sourceAdapter.items.remove(index);
            sourceAdapter.notifyItemRemoved(index);
        }
    }
}
