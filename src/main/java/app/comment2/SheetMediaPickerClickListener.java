package app.comment2;

import android.view.View;

import app.comment3.CommentFormSheet;

import dialog.MediaPickerDialogFragment;

import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * The media button of the comment sheet: hides the keyboard and the emoji panel, then opens the
 * media picker. Kind 8 of the merged MultiClickListener: a listener of another app version (its
 * dialog.MediaPickerDialogFragment, which this checkout lacks); no code in the checkout constructs
 * that kind, so it stands here, out of the build.
 */
public final class SheetMediaPickerClickListener implements View.OnClickListener {
    public final Object target;

    public SheetMediaPickerClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        CommentFormSheet commentFormSheet = (CommentFormSheet)this.target;
        AppUtils.hideKeyboardFrom(commentFormSheet.requireActivity(), commentFormSheet.commentInput);
        commentFormSheet.commentInput.clearFocus();
        commentFormSheet.imagePickerButton.requestFocus();
        ViewUtils.hideViews(commentFormSheet.parentEmojisLayout);
        // Focus moves to the image picker button and the emoji layout is hidden before the
        // picker dialog opens.
        new MediaPickerDialogFragment().show(commentFormSheet.k());
        return;
    }
}
