package app.dialog;

import android.os.AsyncTask;
import android.view.View;

import app.comment3.CommentFormSheet;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Switches the comment form to mode 3 and loads that mode. Kind 5 of the merged
 * SleepModeClickListener: a listener of another app version (its CommentFormSheet has the mode,
 * the input and loading views and CommentsTask that this checkout's lacks); no code in the checkout
 * constructs that kind, so it stands here, out of the build.
 */
public final class CommentFormModeClickListener implements View.OnClickListener {
    public final Object target;

    public CommentFormModeClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        CommentFormSheet sheet = (CommentFormSheet) target;
        // Mode 3 is stored on the sheet first, and the task is then built from that stored
        // value.
        sheet.mode = 3;
        AppUtils.hideKeyboard(sheet.W(), sheet.commentInput);
        if (sheet.commentInput.isFocused()) {
            sheet.commentInput.clearFocus();
        }
        sheet.rootView.requestFocus();
        ViewUtils.hide(sheet.inputLayout, sheet.actionsLayout, sheet.sendButton);
        ViewUtils.show(sheet.loadingLayout, sheet.progressBar);
        int mode = sheet.mode;
        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queuing
        // behind them on the serial default executor.
        sheet.new CommentsTask(mode, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
