/*
 * Removes one row from a NewsAdapter's items list and notifies the adapter, skipping the removal
 * when the stored position is no longer inside the list.
 */
package app.tasks;

public final class RemoveItemTask implements Runnable {
    public final NewsAdapter owner;
    public final int position;

    public RemoveItemTask(NewsAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        NewsAdapter adapter = owner;
        int index = position;
        if (adapter.items.size() > index) {
            adapter.items.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }
}
