/*
 * Runs one deferred UI step picked by the action code: loading a comment link cover or a user
 * photo with Glide, starting a profile PostTask, or submitting a verification code. target and
 * item are cast per branch, so each code must be paired with the matching target and item types or
 * run throws ClassCastException. Codes 4 and above, and negative codes, do nothing.
 */
package app.comment.ui;

import android.app.Activity;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import app.model.Comment;
import app.model.Post;
import app.model.User;
import app.util2.ResourceUtils;

import java.io.Serializable;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Serializable item;

    public ActionRunnable(Object target, Serializable item, int action) {
        this.action = action;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.target;
                Comment comment = (Comment) this.item;
                // 8 dp is converted to pixels for the current display, so the corner radius scales
                // with screen density.
                int radius = ResourceUtils.dpToPx(commentViewHolder.context, 8);
                Activity activity = commentViewHolder.activity;
                float cornerRadius = radius;
                // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
                // in that order, so only the two left corners are rounded. CenterCrop is listed
                // first, so the rounding applies to the already cropped bitmap.
                // Glide.with(activity) ties the request to that activity's lifecycle.
                Glide.with(activity).load(comment.cover)
                        .transform(new CenterCrop(), new GranularRoundedCorners(cornerRadius, 0.0F, 0.0F, cornerRadius))
                        .placeholder(R.drawable.bg_post_link_placeholder_left)
                        .into(commentViewHolder.linkPhoto);
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                User user = (User) this.item;
                Glide.with(postViewHolder.context).load(user.photo).centerCrop()
                        .placeholder(R.drawable.ic_pic_placeholder)
                        .into(postViewHolder.imgViewEmSourcePic);
                return;
            case 2:
                ProfileUserActivity profileUserActivity = (ProfileUserActivity) this.target;
                Post post = (Post) this.item;
                // PostTask is an inner class of the activity, hence the qualified new. Calling
                // execute with no arguments runs it on AsyncTask's default serial executor.
                profileUserActivity.new PostTask(post, true).execute(new Void[0]);
                return;
            case 3:
                SignUpPhoneVerificationActivity signUpPhoneVerificationActivity = (SignUpPhoneVerificationActivity) this.target;
                String str = (String) this.item;
                signUpPhoneVerificationActivity.verifyCode(str);
                return;
            default:
        }
    }
}
