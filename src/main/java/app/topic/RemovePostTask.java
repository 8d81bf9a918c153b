package app.topic;

import com.eltelor.presentation.topic.TopicAdapter;

/**
 * Takes the post at a position out of a topic's list, as when it was deleted or hidden from its
 * detail screen; a position outside the list changes nothing.
 */
public final class RemovePostTask implements Runnable {
    public final TopicAdapter adapter;
    public final int position;

    public RemovePostTask(TopicAdapter adapter, int position) {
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
