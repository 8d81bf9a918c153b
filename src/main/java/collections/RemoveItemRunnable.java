/*
 * Removes the post at a captured position from a CollectionDetailAdapter and notifies the list. If
 * the list has shrunk to that size or below by the time it runs, it does nothing.
 */
package collections;

public final class RemoveItemRunnable implements Runnable {
    public final CollectionDetailAdapter adapter;
    public final int position;

    public RemoveItemRunnable(CollectionDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        CollectionDetailAdapter context = this.adapter;
        int position = this.position;
        if (context.items.size() > position) {
            context.items.remove(position);
            context.notifyItemRemoved(position);
        }
    }
}
