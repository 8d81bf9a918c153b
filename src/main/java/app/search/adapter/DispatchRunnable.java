/*
 * Runs a deferred action chosen by kind. Kind 0 is the only case, and any other kind does nothing.
 */
package app.search.adapter;

import android.os.AsyncTask;

import app.model.User;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    public final Object argument;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UserListAdapter.UserViewHolder holder = (UserListAdapter.UserViewHolder) this.target;
                User user = (User) this.argument;
                holder.getClass();
                // The flag is flipped first, so the rebind shows the new state before the follow
                // task starts.
                user.followed = !user.followed;
                holder.bindFollowState(user);
                // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
                // queuing on the default serial executor.
                new UserListAdapter.FollowTask(user, holder.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
        }
    }
}
