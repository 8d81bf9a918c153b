package app.tasks;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import app.model.User;

import app.search.adapter.UserListAdapter;

/**
 * Loads a user's photo into a user-list row. Kind 2 of the merged UiTaskRunnable: a runnable of
 * another app version (app.search.adapter.UserListAdapter, which this checkout lacks); no code in
 * the checkout constructs that kind, so it stands here, out of the build.
 */
public final class UserListPhotoRunnable implements Runnable {
        public final Object target;
        public final Object argument;

        public UserListPhotoRunnable(Object target, Object argument) {
                this.target = target;
                this.argument = argument;
        }

        @Override public final void run() {
                UserListAdapter.ViewHolder userHolder = (UserListAdapter.ViewHolder) this.target;
                User user = (User) this.argument;
                
                Glide.e(userHolder.context)
                        .load(user.photo)
                        .d()
                        .m(R.drawable.ic_pic_placeholder)
                        .into(userHolder.imageView);
        }
}
