package app.feed2;

import app.comment.CommentPresenter;
import app.comment.data.CommentData;
import app.refs.UserRef;

/**
 * Hands loaded comment data to the comment presenter. The default kind of the merged
 * DeferredActionRunnable: a runnable of another app version (it names an app.comment.CommentPresenter,
 * app.comment.data.CommentData and app.refs.UserRef that this checkout lacks); no code in the checkout
 * constructs that kind, so it stands here, out of the build.
 */
public final class CommentLoadResultRunnable implements Runnable {
    public final Object payload;
    public final Object target;

    public CommentLoadResultRunnable(Object obj, Object payload) {
        this.target = obj;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 needs a PostViewHolder and a Post. Every other kind needs a
        // CommentPresenter.LoadCallback and CommentData.
        CommentPresenter.LoadCallback loadCallback = (CommentPresenter.LoadCallback) this.target;
        CommentData commentData = (CommentData) this.payload;
        CommentPresenter presenter = loadCallback.presenter;
        int i = UserRef.DEFAULT_VALUE;
        presenter.handleResult(commentData);
        return;
    }
}
