/*
 * Runs one of four jobs chosen by caseIndex. Three load an image through Glide into a holder's
 * image view, each with its own crop, corners and placeholder. The fourth passes a user profile to
 * the sign-up verification screen. Each case casts the untyped target and argument, so caseIndex
 * must match what the caller passed. Any index other than 0 to 3 does nothing.
 */
package app.click;

import android.app.Activity;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.comment.ui.PostViewHolder;
import app.model.Comment;
import app.model.Post;
import app.model.User;
import app.model2.UserProfile;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import app.util2.ResourceUtils;


public final class ImageLoadRunnable implements Runnable {

    public final int caseIndex;
    public final Object target;
    public final Object argument;

    public ImageLoadRunnable(int caseIndex, Object target, Object argument) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (caseIndex) {
            case 0:
                CommentAdapter.CommentViewHolder holder_0 =
                        (CommentAdapter.CommentViewHolder) target;
                User user = (User) argument;
                // The user photo is cropped to a circle with the pic placeholder while loading. No
                // error drawable is set here, unlike the user photo in ActionRunnable case 2.
                Glide.with(holder_0.context)
                        .load(user.photo)
                        .circleCrop()
                        .placeholder(R.drawable.ic_pic_placeholder)
                        .into(holder_0.imgUserPhoto);
                break;

            case 1:
                PostViewHolder holder_1 = (PostViewHolder) target;
                Comment comment = (Comment) argument;
                // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
                // radii. So radius, 0, radius, 0 rounds only the top-left and bottom-right
                // corners. The size comes from the holder's context, but the Glide request is
                // bound to the holder's activity.
                int cornerSize = ResourceUtils.dpToPx(holder_1.context, 8);
                Activity hostActivity = holder_1.activity;
                float radius = cornerSize;
                Glide.with(hostActivity)
                        .load(comment.cover)
                        .transform(new CenterCrop(), new GranularRoundedCorners(radius, 0.0F, radius, 0.0F))
                        .placeholder(R.drawable.ic_news_placeholder)
                        .into(holder_1.commentLinkPhoto);
                break;

            case 2:
                PostViewHolder holder = (PostViewHolder) target;
                String cover = (String) argument;
                // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
                // image and stay visible. Then the image cross-fades in over the news placeholder.
                Glide.with(holder.context)
                        .load(cover)
                        .transform(new CenterCrop(), new RoundedCorners(ResourceUtils.dpToPx(holder.context, 8)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.ic_news_placeholder)
                        .into(holder.emPostPhoto);
                break;

            case 3:
                SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) target;
                UserProfile post = (UserProfile) argument;
                // The profile is forwarded unchanged; the activity decides what to do next.
                activity.openNextScreen(post);

                break;

        }
    }
}
