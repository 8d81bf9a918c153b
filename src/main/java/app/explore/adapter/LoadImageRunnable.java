/*
 * Loads a user's photo into an ImageView with Glide, center-cropped and with a placeholder, using
 * the following-preview holder's context. Because it is a Runnable, it can be posted to run later.
 */
package app.explore.adapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.widget.ImageView;

import com.eltelor.R;

import app.model.User;

@SuppressWarnings({"CheckResult", "unchecked"})
public final class LoadImageRunnable
        implements Runnable {

    // The holder supplies only the Glide context; the user supplies the photo source, and
    // imageView is the target.
    public final ExploreAdapter.FollowingPreviewViewHolder holder;
    public final User user;
    public final ImageView imageView;

    public LoadImageRunnable(
            ExploreAdapter.FollowingPreviewViewHolder holder,
            User user,
            ImageView imageView) {

        this.holder = holder;
        this.user = user;
        this.imageView = imageView;
    }

    @Override
    public final void run() {

        ((RequestBuilder) ((RequestBuilder) Glide
                .with(holder.context)
                .load(user.photo)
                .centerCrop())
                .placeholder(R.drawable.ic_pic_placeholder))
                .into(imageView);
    }
}
