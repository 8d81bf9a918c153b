package app.billing;

import android.view.View;

import app.comment2.CommentFormFragment;
import app.utils.ViewUtils;

/**
 * Hides the comment form's photo and clears the chosen photo and comment type. Kind 1 of the
 * merged MultiClickListener: a listener of another app version (its CommentFormFragment has the
 * photoContainer, selectedPhoto and commentType that this checkout lacks); no code in the checkout
 * constructs that kind, so it stands here, out of the build.
 */
public final class CommentPhotoClearClickListener implements View.OnClickListener {
    public final Object target;

    public CommentPhotoClearClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        CommentFormFragment commentFormFragment = (CommentFormFragment)this.target;
        ViewUtils.hideViewsGone(commentFormFragment.photoContainer);
        // Clears the photo and the comment type along with hiding the container.
        commentFormFragment.selectedPhoto = null;
        commentFormFragment.commentType = "";
        return;
    }
}
