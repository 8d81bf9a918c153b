package topics;

import com.eltelor.presentation.topic.TopicAdapter;

/**
 * Drops the reported ad row at its position from the topic feed, when that position still exists.
 */
public final class ReportResultAction implements Runnable {
    public final TopicAdapter adapter;
    public final int position;

    public ReportResultAction(TopicAdapter adapter, int position) {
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
