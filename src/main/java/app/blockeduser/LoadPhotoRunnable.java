/*
 * Runs a Glide b_2 call chain on the holder's context that passes, in order, the user's photo, the
 * ic_pic_placeholder drawable and the holder's photoView.
 */
package app.blockeduser;

import com.eltelor.R;
import com.bumptech.glide.b_2;

import app.model2.User;

public final class LoadPhotoRunnable implements Runnable {

    public final BlockedUsersAdapter.BlockedUserViewHolder holder;
    public final User user;

    public LoadPhotoRunnable(BlockedUsersAdapter.BlockedUserViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void run() {
        b_2.e(holder.context)
                .k(user.photo)
                .d()
                .h(R.drawable.ic_pic_placeholder)
                .D(holder.photoView);
    }
}
