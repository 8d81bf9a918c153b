package app.dialog2;

import app.posts.PostActions;
import app.useractivity.PostsAdapter;
import app.useractivity.RemovePostAtIndex;
import app.utils.AppUtils;

/**
 * Drops a post's row from the user's activity list once the post is removed. The RemoveListener
 * method of the merged MediaResultCallback: a listener of another app version (PostActions and the
 * adapter's PostHolder, which this checkout lacks); no code in the checkout hands it on as one, so
 * it stands here, out of the build.
 */
public final class PostRemovedListener implements PostActions.RemoveListener {

    public final Object target;

    public PostRemovedListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onFinished() {
        PostsAdapter postsAdapter = (PostsAdapter) ((PostsAdapter.PostHolder) target).owner;
        int position = ((PostsAdapter.PostHolder) target).q();
        AppUtils.runSafely(new RemovePostAtIndex(postsAdapter, position));
    }
}
