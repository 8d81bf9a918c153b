/*
 * Handles a post created from the comment sheet. It inserts the post as the feed's first row,
 * marks its id as seen so later pages skip it, and scrolls to the top. A failure is ignored.
 */
package app.feed4;

import app.comment3.CommentFormSheet;
import app.model.Post2;

public final class PostInsertCallback implements CommentFormSheet.PostListener {

        public final ForYouFragment fragment;

        public PostInsertCallback(ForYouFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onPostCreated(Post2 post) {
            fragment.adapter.items.add(0, post);
            fragment.adapter.notifyItemInserted(0);
            fragment.seenPostIds.add(post.id);
            fragment.videoPlayer.scrollToPosition(0);
        }

        @Override
        public final void onFailure() {
        }
    }
