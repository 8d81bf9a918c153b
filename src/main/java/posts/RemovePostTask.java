package posts;

import com.eltelor.presentation.city.CityAdapter;

/**
 * Takes the post at a position out of the city feed, as when it was deleted or hidden from its
 * detail screen; a position outside the list (such as a missing position, -1) changes nothing.
 */
public final class RemovePostTask implements Runnable {
    public final CityAdapter adapter;
    public final int position;

    public RemovePostTask(CityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
