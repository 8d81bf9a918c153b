/*
 * Deletes the item at a stored position from a PostDetailAdapter's items, then calls j with that
 * position.
 */
package app.postdetail;

public final class RemoveItemRunnable implements Runnable {

    public final PostDetailAdapter adapter;
    public final int position;

    public RemoveItemRunnable(PostDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void run() {
        // A position at or past the end, say 3 with 3 items, changes nothing.
        if (adapter.items.size() > position) {
            adapter.items.remove(position);
            adapter.j(position);
        }
    }

}
