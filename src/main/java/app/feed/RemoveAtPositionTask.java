/*
 * Removes the item at a fixed position from the activities list and notifies the RecyclerView. It
 * does nothing when the list has shrunk so that position no longer exists.
 */
package app.feed;

public final class RemoveAtPositionTask implements Runnable {

    public final UserActivitiesAdapter adapter;
    public final int position;

    public RemoveAtPositionTask(final UserActivitiesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.adapter.items.size() > this.position) {
            this.adapter.items.remove(this.position);
            this.adapter.notifyItemRemoved(this.position);
        }
    }
}
