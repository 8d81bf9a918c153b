package app.explore.adapter;

import android.widget.ImageView;

import com.eltelor.R;

import app.model.User;

/**
 * Loads user.photo into imageView through Glide, with the request bound to holder.context and the
 * ic_pic_placeholder drawable.
 */
@SuppressWarnings({"CheckResult", "unchecked"})
public final class LoadImageRunnable
        implements Runnable {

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

        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) com.bumptech.glide.b_2
                .e(holder.context)
                .k(user.photo)
                .d())
                .m(R.drawable.ic_pic_placeholder))
                .C(imageView);
    }
}
