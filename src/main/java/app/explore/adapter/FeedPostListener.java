/*
 * Puts a newly created post at the top of the following feed, records its id in the fragment's
 * loadedIds set and scrolls the list back to position 0; onFailure does nothing.
 */
package app.explore.adapter;

import app.comment3.CommentFormSheet;
import app.feed4.FeedAdapter;
import app.model.Post2;

public final class FeedPostListener implements CommentFormSheet.PostListener {

    public final FollowingFeedFragment fragment;

    @Override
    public final void onPostCreated(Post2 newPost) {

        FeedAdapter adapter = fragment.postAdapter;
        // The insert and the notify both use index 0, so the adapter's list and the RecyclerView
        // stay in step.
        adapter.items.add(0, newPost);
        adapter.notifyItemInserted(0);

        fragment.loadedIds.add(newPost.id);

        fragment.videoPlayer.scrollToPosition(0);
    }

    public FeedPostListener(FollowingFeedFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
    }
}
