package app.billing;

import android.view.View;

import app.comment2.CommentFormFragment;
import app.dialog2.PictureBrowserDialog;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Opens the picture browser from the comment form. Action 1 of the merged ClickHandler: a listener
 * of another app version (its CommentFormFragment has the DEFAULT_TYPE and d0() that this checkout
 * lacks); no code in the checkout constructs that action, so it stands here, out of the build.
 */
public final class CommentPictureBrowserClickListener implements View.OnClickListener {
    public final Object target;

    public CommentPictureBrowserClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        CommentFormFragment commentFormFragment = (CommentFormFragment) this.target;
        int comments = CommentFormFragment.DEFAULT_TYPE;
        // The keyboard is hidden and focus moved to the picker button before the browser
        // opens, so the comment input is left unfocused behind the dialog.
        AppUtils.hideKeyboardFor(commentFormFragment.d0(), commentFormFragment.commentInput);
        commentFormFragment.commentInput.clearFocus();
        commentFormFragment.pickerButton.requestFocus();
        ViewUtils.hideViewsGone(commentFormFragment.emojisLayout);
        new PictureBrowserDialog().showSheet(commentFormFragment.getParentFragmentManager());
    }
}
