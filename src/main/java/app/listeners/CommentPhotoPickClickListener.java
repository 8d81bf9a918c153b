package app.listeners;

import android.view.View;

import app.comment2.CommentFormFragment;
import app.dialog.ImagePickerDialogFragment;
import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * Opens the image picker from the comment form, with the keyboard and emoji panel hidden. Kind 1 of
 * the merged app.listeners.ClickListener: a listener of another app version (its
 * CommentFormFragment has DEFAULT_MODE and k(), which this checkout's lacks); no code in the
 * checkout constructs that kind, so it stands here, out of the build.
 */
public final class CommentPhotoPickClickListener implements View.OnClickListener {
    public final Object target;

    public CommentPhotoPickClickListener(CommentFormFragment target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        CommentFormFragment commentFormFragment = (CommentFormFragment) this.target;
        int i2 = CommentFormFragment.DEFAULT_MODE;
        // Hide the keyboard and move focus to the picker button before hiding the emoji
        // panel, so the comment input is not focused when the image picker dialog opens.
        AppUtils.hideKeyboardFrom(commentFormFragment.requireActivity(), commentFormFragment.commentInput);
        commentFormFragment.commentInput.clearFocus();
        commentFormFragment.pickerButton.requestFocus();
        ViewUtils.hideViews(commentFormFragment.emojiLayout);
        new ImagePickerDialogFragment().show(commentFormFragment.k());
        return;
    }
}
