package app.billing;

import android.os.AsyncTask;
import android.view.View;

import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.comment2.CommentFormFragment;

/**
 * Opens the comment form's stickers panel in place of the keyboard and the other panels. Kind 1
 * of the merged PlanButtonClickListener: a listener of another app version (its CommentFormFragment
 * has the mode and the SubmitCommentTask that this checkout lacks); no code in the checkout
 * constructs that kind, so it stands here, out of the build.
 */
public final class CommentStickersClickListener implements View.OnClickListener {
    public final Object target;

    public CommentStickersClickListener(Object object) {
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        CommentFormFragment fragment = (CommentFormFragment)target;
        // Mode 3 is set first because the submit task below is built from the current
        // mode.
        fragment.mode = 3;
        // The keyboard is hidden and focus moved to the stickers list before the panels
        // are swapped.
        AppUtils.hideKeyboardFor(fragment.d0(), fragment.commentInput);

        if (fragment.commentInput.isFocused()) {
            fragment.commentInput.clearFocus();
        }
        fragment.stickersRecycler.requestFocus();
        ViewUtils.hideViewsGone(fragment.gifsLayout, fragment.bigEmojisLayout, fragment.gifsSearchInput);
        ViewUtils.showViews(fragment.emojisLayout, fragment.stickersLayout);
        int mode = fragment.mode;
        fragment.new SubmitCommentTask(mode, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
