package app.comment.ui;

import android.app.Activity;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.bumptech.glide.Glide;

import app.imagetransform.CornerTransformation;
import app.imagetransform.CropTransformation;
import app.model.Comment;
import app.model.Post;
import app.model.User;
import app.result.ResultTask;
import app.util2.ResourceUtils;

import java.io.Serializable;

/**
 * One Runnable serving several unrelated targets. action picks the branch and fixes the runtime
 * types that target and item must have; a mismatch throws ClassCastException in run().
 */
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
        // Any action other than 0 to 3 falls into the default branch, so an unexpected code is
        // treated as a ResultTask.Callback failure and is not ignored.
        switch (this.action) {
            case 0:
                CommentViewHolder commentViewHolder = (CommentViewHolder) this.target;
                Comment comment = (Comment) this.item;
                // The corner radius is 8 dp converted to pixels for this holder's context.
                int radius = ResourceUtils.dpToPx(commentViewHolder.context, 8);
                Activity activity = commentViewHolder.activity;
                float cornerRadius = radius;
                Glide.with(activity).k(comment.linkImage)
                        .w(new CropTransformation(), new CornerTransformation(cornerRadius, 0.0F, cornerRadius))
                        .h(R.drawable.bg_post_link_placeholder_left)
                        .C(commentViewHolder.linkImageView);
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                User user = (User) this.item;
                Glide.e(postViewHolder.context).k(user.avatar).d()
                        .m(R.drawable.ic_pic_placeholder)
                        .C(postViewHolder.userImage);
                return;
            case 2:
                ProfileUserActivity profileUserActivity = (ProfileUserActivity) this.target;
                Post post = (Post) this.item;
                // PostTask is an inner class of the activity, so the task holds a reference to
                // profileUserActivity while it runs.
                profileUserActivity.new PostTask(post, true).execute(new Void[0]);
                return;
            case 3:
                SignUpPhoneVerificationActivity signUpPhoneVerificationActivity = (SignUpPhoneVerificationActivity) this.target;
                String str = (String) this.item;
                signUpPhoneVerificationActivity.verifyCode(str);
                return;
            default:
                // target must be a ResultTask.Callback and item an Exception; the failure goes to
                // the task that this callback holds.
                ResultTask.Callback callback = (ResultTask.Callback) this.target;
                Exception exception = (Exception) this.item;
                ResultTask task = callback.task;
                task.fail(exception);
                return;
        }
    }
}
