/*
 * A Runnable that removes the first FeedAdapter entry whose attached post has the given id and
 * reports that single removal to the adapter. If nothing matches, it does nothing.
 */
package app.feed2;

import activity.UserActivity;
import activity.UserActivityAttach;

import app.model.Post2;

public final class RemoveItemByIdTask implements Runnable {
    public final FeedAdapter adapter;
    public final long id;

    @Override
    public final void run() {
        FeedAdapter feedAdapter = this.adapter;
        long postId = this.id;
        int index = 0;
        while (index < feedAdapter.items.size()) {
            UserActivityAttach userActivityAttach = ((UserActivity) feedAdapter.items.get(index)).attached;
            // Entries without an attachment or without a post are skipped.
            if (userActivityAttach != null) {
                Post2 post2 = userActivityAttach.post;
                if (post2 != null && post2.id == postId) {
                    feedAdapter.items.remove(index);
                    feedAdapter.notifyItemRemoved(index);
                    // Returning here stops at the first match, so later entries with the same id
                    // stay.
                    return;
                }
            }
            index++;
        }
    }

    public RemoveItemByIdTask(FeedAdapter feedAdapter, long postId) {
        this.adapter = feedAdapter;
        this.id = postId;
    }
}
