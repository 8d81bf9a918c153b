/*
 * Turns action callbacks from the breaking-post holder into calls on the feed's PostCallbacks
 * listener. onPostId passes the id straight through. onPostAction builds a PostBundle from the
 * post, its position and the scroll-to-comment flag. The bundle uses launch mode START_FOR_RESULT,
 * an empty user list, no comment id, comment index 0 and no keyboard.
 */
package app.feed5;

import java.util.ArrayList;

import app.feed2.PostActionListener;
import app.model.post.PostBundle;
import app.model2.LaunchMode;
import app.model2.Post;
import app.model2.User;

public final class FeedEventBridge implements PostActionListener {
    public final FeedAdapter feed;

    @Override
    public final void onPostId(long postId) {
        this.feed.listener.onPostId(postId);
    }

    @Override
    public final void onPostAction(Post post, int currentPosition, boolean isScrollToComment) {
        ArrayList<User> users = new ArrayList<>();
        LaunchMode launchMode = LaunchMode.START_FOR_RESULT;
        PostBundle bundle = new PostBundle();
        bundle.post = post;
        bundle.position = currentPosition;
        bundle.scrollToComment = isScrollToComment;
        bundle.fromNotification = false;
        bundle.commentId = null;
        bundle.launchMode = launchMode;
        bundle.commentIndex = 0;
        bundle.users = users;
        bundle.showKeyboard = false;
        this.feed.listener.onReactionRequested(bundle);
    }

    public FeedEventBridge(FeedAdapter feed) {
        this.feed = feed;
    }
}
