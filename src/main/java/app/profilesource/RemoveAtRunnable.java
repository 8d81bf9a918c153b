/*
 * Removes the adapter item at one position and notifies the view. Nothing happens when the
 * position is negative or past the end, for example -1 from a missing extra.
 */
package app.profilesource;

public final class RemoveAtRunnable implements Runnable {
    public final ProfileSourceAdapter adapter;
    public final int position;

    public RemoveAtRunnable(ProfileSourceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        if (position >= 0 && adapter.items.size() > position) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
