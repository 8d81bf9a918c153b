package app.listeners2;

import android.view.View;

import app.comment2.CommentFormFragment;

/**
 * Posts the comment of the comment form. Kind 1 of the merged app.listeners2.ActionClickListener: a
 * listener of another app version (its CommentFormFragment has DEFAULT_STATE, which this checkout's
 * lacks); no code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class CommentPostClickListener implements View.OnClickListener {

	public final Object target;

	public CommentPostClickListener(CommentFormFragment target) {
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		final var cf = (CommentFormFragment) target;
		final int DEFAULT_STATE = CommentFormFragment.DEFAULT_STATE;
		cf.postComment();
	}

}
