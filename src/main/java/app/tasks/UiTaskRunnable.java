/*
 * Bundles three UI jobs into one Runnable selected by kind. Kind 0 shows or hides a link preview
 * image in a news block holder, and kind 1 shows a Bitmap as a circular profile photo in
 * ProfileEditActivity. Every other kind passes a user profile to SignUpActivity for routing after
 * sign-in. Each branch of run() casts target and argument itself, and each instance keeps its own
 * final values.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.model.Post;
import app.model.PostLink;
import app.model.User;

import com.bumptech.glide.request.RequestOptions;

import app.utils.ViewUtils;

/**
 * Single Runnable class representing multiple different Runnable tasks
 * @see NewsAdapter.BlockViewHolder
 * @see ProfileEditActivity
 * @see UserListPhotoRunnable
 * @see SignUpActivity
 */
public final class UiTaskRunnable
        implements Runnable {
        
        /**
         * kind 0 to 2 pick a case, and any other value is handled as the sign-up routing case.
         * Kind 2 stands beside it as UserListPhotoRunnable.
         * Casts happen inside run(), so a target or argument that does not match kind fails only
         * when the task runs.
         */
        public final int kind;
        public final Object target;
        public final Object argument;
        
        @Override public final void run() {
                switch(kind) {
                        case 0:
                                NewsAdapter.BlockViewHolder holder = (NewsAdapter.BlockViewHolder) this.target;
                                PostLink post = (PostLink) this.argument;
                                // An empty image string hides the photo view and skips the Glide
                                // request, so a link without an image shows no photo area.
                                if (post.image.isEmpty()) {
                                        ViewUtils.hide(holder.linkPhoto);
                                } else {
                                        ViewUtils.show(holder.linkPhoto);
                                        Glide.with(holder.context)
                                                .load(post.image)
                                                .centerCrop()
                                                .placeholder(R.drawable.ic_news_placeholder)
                                                .into(holder.linkPhoto);
                                }
                                break;
                        case 1:
                                ProfileEditActivity dataSet = (ProfileEditActivity) this.target;
                                Bitmap bitmap = (Bitmap) this.argument;
                                
                                // Glide.with(activity) ties this request to that activity's
                                // lifecycle, so it is cleared when the activity is destroyed.
                                RequestManager requestManager = Glide.with(dataSet);
                                // The Bitmap is loaded through a Drawable request so that the
                                // circle crop, disk cache strategy and placeholder below all apply
                                // to it.
                                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class)
                                        .load(bitmap);
                                requestBuilder
                                        .apply(new RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                        .circleCrop()
                                        .placeholder(R.drawable.ic_pic_placeholder)
                                        .into(dataSet.photoView);
                                break;
                        default:
                                // Reached for kind 2 and for every value other than 0 and 1, so
                                // the target must be a SignUpActivity and the argument an
                                // app.model2.UserProfile.
                                SignUpActivity snapshotList = (SignUpActivity) this.target;
                                app.model2.UserProfile post2 = (app.model2.UserProfile) this.argument;
                                snapshotList.routeAfterSignIn(post2);
                }
        }
        
        public UiTaskRunnable(int kind, Object target, Object argument) {
                this.kind = kind;
                this.target = target;
                this.argument = argument;
        }
}
