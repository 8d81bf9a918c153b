package app.tasks;

import app.comment3.CommentFormSheet;

import com.eltelor.R;

/**
 * Loads the current user's photo into the comment form sheet. Kind 1 of the merged
 * UiRunnable: a runnable of another app version (its Glide call names com.bumptech.glide.b_2, which
 * this checkout lacks); no code in the checkout constructs that kind, so it stands here, out of the
 * build.
 */
public final class CommentFormPhotoRunnable implements Runnable {
    // the target object on which the runnable will run
    public final Object target;

    public CommentFormPhotoRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // load the current user's photo
        CommentFormSheet commentFormSheet = (CommentFormSheet) target;
        int f1 = CommentFormSheet.DEFAULT_MODE;
        com.bumptech.glide.b_2
                .f(commentFormSheet)
                .k(commentFormSheet.currentUser.photo)
                .d()
                .m(R.drawable.ic_pic_placeholder)
                .C(commentFormSheet.userPhotoView);
    }
}
