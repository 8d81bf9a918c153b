package app.listeners2;

import com.eltelor.presentation.city.CityAdapter;

import app.model.Post2;

/**
 * Removes the first post of the city feed whose id matches; nothing changes when none does.
 */
public final class TimestampUpdater implements Runnable {
    public final CityAdapter adapter;
    public final long postId;

    public TimestampUpdater(CityAdapter adapter, long postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public final void run() {
        for (int i = 0; i < adapter.items.size(); i++) {
            Post2 post = adapter.items.get(i);
            if (post != null && post.id == postId) {
                adapter.items.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
