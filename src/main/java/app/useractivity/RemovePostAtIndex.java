/*
 * Runnable that removes the adapter item at a fixed index and notifies the adapter of the removal.
 */
package app.useractivity;

public final class RemovePostAtIndex implements Runnable {
    public final PostsAdapter list;
    public final int index;

    public RemovePostAtIndex(PostsAdapter list, int index) {
        this.list = list;
        this.index = index;
    }

    @Override
    public void run() {
        // A negative index, such as -1 for an unknown position, or an index past the list's end,
        // does nothing.
        if (index >= 0 && list.items.size() > index) {
            list.items.remove(index);
            list.notifyItemRemoved(index);
        }
    }
}
