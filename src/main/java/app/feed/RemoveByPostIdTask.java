/*
 * Removes the first activity whose attachment holds a post with the given id, then notifies the
 * RecyclerView of that single removal. Items without an attachment or a post are skipped.
 */
package app.feed;

import activity.UserActivity;

public final class RemoveByPostIdTask implements Runnable {

    public final UserActivitiesAdapter adapter;
    public final long postId;

    public RemoveByPostIdTask(final UserActivitiesAdapter adapter, final long postId) {
        super();
        this.adapter = adapter;
        this.postId = postId;
    }

    @Override
    public void run() {
        for (int i = 0; i < adapter.items.size(); i++) {
            final UserActivity activity = adapter.items.get(i);
            if (null != activity.attached) {
                if (null != activity.attached.post
                        && activity.attached.post.id == postId) {
                    adapter.items.remove(i);
                    adapter.notifyItemRemoved(i);
                    // Stopping at the first match means later duplicates remain, and the loop
                    // never runs over indexes shifted by the removal.
                    break;
                }
            }
        }
    }
}
