package app.explore.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltelor.R;

import app.model.User;

/**
 * Loads a user's photo into a row of the explore list's users section, with the placeholder
 * while it loads.
 */
public final class UserImageRunnable implements Runnable {
    public final ExploreAdapter.UsersViewHolder holder;
    public final User user;
    public final ImageView imageView;
    public final int kind;

    public UserImageRunnable(ExploreAdapter.UsersViewHolder holder, User user, ImageView imageView, int kind) {
        this.holder = holder;
        this.user = user;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Glide.with(holder.context).load(user.photo).centerCrop()
                .placeholder(R.drawable.ic_pic_placeholder).into(imageView);
    }
}
