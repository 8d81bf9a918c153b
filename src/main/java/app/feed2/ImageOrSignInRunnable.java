/*
 * Runs one of two jobs by kind. Kind 0 loads a Comment's attached photo into a PostViewHolder's
 * first-comment photo view. Any other kind hands a UserProfile to
 * DialogSignInContinue.navigateAfterSignIn.
 */
package app.feed2;

import app.model2.Comment;
import app.model2.UserProfile;
import app.utils.DisplayUtils;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.Serializable;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class ImageOrSignInRunnable implements Runnable {
    public final Object target;
    public final Serializable payload;
    public final int kind;

    public ImageOrSignInRunnable(Object obj, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = serializable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                Comment comment = (Comment) this.payload;
                ((RequestBuilder) Glide.with(postViewHolder.context).load(comment.photoComment)
                        .transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(postViewHolder.context, 8))))
                        .into(postViewHolder.firstCommentPhoto);
                return;
            default:
                DialogSignInContinue dialogSignInContinue = (DialogSignInContinue) this.target;
                UserProfile userProfile = (UserProfile) this.payload;
                int i2 = DialogSignInContinue.NO_VALUE;
                // The kind is not checked beyond 0, so any nonzero kind takes this path.
                dialogSignInContinue.navigateAfterSignIn(userProfile);
                return;
        }
    }
}
