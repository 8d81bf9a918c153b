package topics;

import com.eltelor.presentation.topic.TopicAdapter;

/**
 * Removes the first post of the topic feed whose id matches; nothing changes when none does.
 */
public final class PostRemovedAction implements Runnable {
    public final TopicAdapter adapter;
    public final long postId;

    public PostRemovedAction(TopicAdapter adapter, long postId) {
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public final void run() {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).id == postId) {
                adapter.items.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
