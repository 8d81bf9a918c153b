package app.search;

import com.bumptech.glide.Glide;
import com.eltelor.R;

import app.model2.User;

/**
 * Loads a user's photo into a row of the user list, with the placeholder while it loads.
 */
public final class InboxHost implements Runnable {
    public final UserListAdapter2.UserViewHolder holder;
    public final User user;

    public InboxHost(UserListAdapter2.UserViewHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public final void run() {
        Glide.with(holder.context).load(user.photo).circleCrop()
                .placeholder(R.drawable.ic_pic_placeholder).into(holder.photoView);
    }
}
