/*
 * Deferred follow step for a user in the users-to-follow row. run() passes the stored button and
 * user, with the holder's adapter, to ExploreAdapter.followUserFromButton.
 */
package app.feed4;

import android.widget.Button;

import app.model2.User;

public final class GroupButtonRunnable
    implements
        Runnable
{
    /**
     * Creates with the state variables for {@link #run()} to run.
     */
    public GroupButtonRunnable(
        ExploreAdapter.UsersToFollowViewHolder receiver,
        User value,
        Button ref)
    {
        this.holder = receiver;
        this.user = value;
        this.button = ref;
    }

    @Override
    public final void run() {
        var h = this.holder;
        var u = user;

        // holder.adapter is read when run() executes, not when the runnable is built.
        ExploreAdapter.followUserFromButton(button, u, h.adapter);
    }

public final ExploreAdapter.UsersToFollowViewHolder holder;
public final User user;
public final Button button;
}
