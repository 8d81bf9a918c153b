package app.adapters;

import discussion.CommentItem;
import discussion.CommentPresenter;

/**
 * Hands a comment to the presenter of a comment callback. The default branch of the merged
 * app.adapters.TaskRunnable: a runnable of another app version (it names discussion.CommentPresenter
 * and discussion.CommentItem, which this checkout lacks); no code in the checkout constructs a kind
 * that reaches it, so it stands here, out of the build.
 */
public final class CommentHandleRunnable implements Runnable {
	public final Object payload;
	public final Object target;

	public CommentHandleRunnable(Object target, Object payload) {
		this.target = target;
		this.payload = payload;
	}

	@Override public final void run() {
		CommentPresenter.Callback h = (CommentPresenter.Callback) target;
		CommentItem item = (CommentItem) payload;
		h.presenter.handleComment(item);
	}
}
