package app.search;

import android.content.Context;
import android.os.AsyncTask;

import app.api.SocialApi;
import app.model2.User;

/**
 * Kind 0: the follow button of a user-list row, after the sign-in gate. The follow flag flips and
 * the button shows the new state at once; then the new state is sent to the server.
 */
public final class UserFollowRunnable implements Runnable {
    public final UserListAdapter2.UserViewHolder holder;
    public final int kind;
    public final User user;

    public UserFollowRunnable(UserListAdapter2.UserViewHolder holder, int kind, User user) {
        this.holder = holder;
        this.kind = kind;
        this.user = user;
    }

    @Override
    public final void run() {
        user.isFollowed = !user.isFollowed;
        holder.updateFollowButton(user);
        new FollowTask(holder.context, user).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Sends the user's follow state. */
    public static final class FollowTask extends AsyncTask<Void, Void, Object> {
        public final Context context;
        public final User user;

        public FollowTask(Context context, User user) {
            this.context = context;
            this.user = user;
        }

        @Override
        protected final Object doInBackground(Void... voids) {
            return SocialApi.followUserOrSource(context, user, user.isFollowed);
        }
    }
}
