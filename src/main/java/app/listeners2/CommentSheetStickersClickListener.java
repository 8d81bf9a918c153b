package app.listeners2;

import android.os.AsyncTask;
import android.view.View;

import app.comment3.CommentFormSheet;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Switches the comment sheet to media mode 2: the big emojis and stickers show, the other panels
 * hide. Kind 5 of the merged app.listeners2.ActionClickListener: a listener of another app version
 * (its CommentFormSheet has W() and a MediaModeTask, which this checkout's lacks); no code in the
 * checkout constructs that kind, so it stands here, out of the build.
 */
public final class CommentSheetStickersClickListener implements View.OnClickListener {

	public final Object target;

	public CommentSheetStickersClickListener(CommentFormSheet target) {
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		final var fs = (CommentFormSheet) target;
		// The mode is set before the task is built, because the task receives the current
		// value.
		fs.mediaMode = 2;
		final var activity = fs.W();
		AppUtils.hideKeyboardFrom(activity, fs.commentInput);
		if (fs.commentInput.isFocused()) {
			fs.commentInput.clearFocus();
		}
		// Focus moves off the text input so the keyboard stays hidden while the media
		// panel is shown.
		fs.gifsRecycler.requestFocus();
		ViewUtils.show(fs.bigEmojisLayout, fs.stickersLayout);
		ViewUtils.hide(fs.parentEmojisLayout, fs.gifsLayout, fs.gifSearchInput);
		final String defaultValue = "";
		final var task = fs.new MediaModeTask(fs.mediaMode, defaultValue);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
