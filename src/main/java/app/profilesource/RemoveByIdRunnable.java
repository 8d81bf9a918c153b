/*
 * Removes the first item whose id equals postId and notifies the view at that index. The loop
 * stops there, so later duplicates stay, and no match changes nothing.
 */
package app.profilesource;

import app.model2.Post;

public final class RemoveByIdRunnable implements Runnable {
    public final ProfileSourceAdapter adapter;
    public final long postId;

    @Override
    public final void run() {
        for (int i = 0; i < adapter.items.size(); i++) {
            Post post = adapter.items.get(i);
            if (post.id == postId) {
                adapter.items.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    public RemoveByIdRunnable(ProfileSourceAdapter adapter, long postId) {
        this.adapter = adapter;
        this.postId = postId;
    }
}
