package app.comment.ui;

import com.eltelor.R;

/**
 * Loads a user's avatar into a user-list row. Kind 1 of the merged ActionRunnable2: a runnable of
 * another app version (app.lists.UserListAdapter, which this checkout lacks); no code in the
 * checkout constructs that kind, so it stands here, out of the build.
 */
public final class UserAvatarLoadRunnable implements Runnable {
    public final Object owner;
    public final java.io.Serializable data;

    public UserAvatarLoadRunnable(Object owner, java.io.Serializable data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        final app.lists.UserListAdapter.UserHolder holder = (app.lists.UserListAdapter.UserHolder) owner;
        final app.model.User user = (app.model.User) data;
        com.bumptech.glide.b_2.e(holder.context).k(user.photo).d()
                .m(R.drawable.ic_pic_placeholder).C(holder.avatar);
    }
}
