package app.comment2;

import android.view.View;

import app.comment3.CommentFormSheet;
import app.dialog.ImagePickerDialogFragment;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * The image button of the comment sheet: hides the keyboard and the emoji panel, then opens the
 * image picker. Kind 8 of the merged ClickHandler: a listener of another app version (its comment
 * sheet's k() fragment manager); no code in the checkout constructs that kind, so it stands here,
 * out of the build.
 */
public final class SheetImagePickerClickListener implements View.OnClickListener {
    public final Object target;

    public SheetImagePickerClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        CommentFormSheet c = (CommentFormSheet) target;
        AppUtils.hideKeyboardFrom(c.requireActivity(), c.commentInput);
        c.commentInput.clearFocus();
        c.imagePickerButton.requestFocus();
        ViewUtils.hide(c.parentEmojisLayout);
        new ImagePickerDialogFragment().showDialog(c.k());
        return;
    }
}
