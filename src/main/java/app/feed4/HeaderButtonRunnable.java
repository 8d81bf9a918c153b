/*
 * The same follow step as GroupButtonRunnable, but for a UsersViewHolder. ButtonPostClickListener
 * creates it, and run() hands the stored button and user, with the holder's adapter, to
 * ExploreAdapter.followUserFromButton.
 */
package app.feed4;

import android.widget.Button;

import app.model2.User;

public final class HeaderButtonRunnable implements Runnable {


    public HeaderButtonRunnable(
        ExploreAdapter.UsersViewHolder receiver,
        User value,
        Button ref)
    {
        this.holder = receiver;
        this.user = value;
        this.button = ref;
    }

    @Override
    public final void run() {

        final var h = holder;
        final var u = user;

        ExploreAdapter.followUserFromButton(button, u, h.adapter);
    }

public final ExploreAdapter.UsersViewHolder holder;
public final User user;
public final Button button;
}
