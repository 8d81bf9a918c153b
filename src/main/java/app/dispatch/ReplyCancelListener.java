package app.dispatch;

import android.view.View;

import app.comment2.CommentFormFragment;
import app.utils.ViewUtils;

/**
 * Cancels the reply in a comment form: hides the reply bar and forgets the name replied to. Kind 1
 * of the merged ViewClickDispatcher: a listener of another app version (a CommentFormFragment with
 * replyContainer and replyToName); no code in the checkout constructs that kind, so it stands here,
 * out of the build.
 */
public final class ReplyCancelListener implements View.OnClickListener {
	public final Object target;

	public ReplyCancelListener(Object target) {
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		CommentFormFragment fragment = (CommentFormFragment) this.target;
		ViewUtils.hide(fragment.replyContainer);
		// The stored reply name is reset along with hiding the container, so the visible
		// state and the stored state stay in step.
		fragment.replyToName = "";
		return;
	}
}
