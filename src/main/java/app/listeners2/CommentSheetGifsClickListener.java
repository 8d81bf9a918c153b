package app.listeners2;

import android.os.AsyncTask;
import android.view.View;

import app.comment3.CommentFormSheet;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Switches the comment sheet to media mode 1: the gifs, stickers and gif search show, the emoji
 * panels hide. Kind 5 of the merged app.listeners2.SecondaryClickListener: a listener of another app
 * version (its CommentFormSheet has W() and a MediaModeTask, which this checkout's lacks); no code in
 * the checkout constructs that kind, so it stands here, out of the build.
 */
public final class CommentSheetGifsClickListener implements View.OnClickListener {

	public final Object target;

	public CommentSheetGifsClickListener(CommentFormSheet target) {
		this.target = target;
	}

	@Override
	public final void onClick(View v) {
		final var fs = (CommentFormSheet) target;
		// Mode 1 shows the gif and sticker panels and hides the emoji panels.
		fs.mediaMode = 1;
		final var activity = fs.W();
		AppUtils.hideKeyboardFrom(activity, fs.commentInput);
		if (fs.commentInput.isFocused()) {
			fs.commentInput.clearFocus();
		}
		fs.bigEmojisRecycler.requestFocus();
		ViewUtils.show(fs.gifsLayout, fs.stickersLayout, fs.gifSearchInput);
		ViewUtils.hide(fs.parentEmojisLayout, fs.bigEmojisLayout);
		final String defaultValue = "";
		final var task = fs.new MediaModeTask(fs.mediaMode, defaultValue);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
