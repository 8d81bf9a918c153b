package app.listeners;

import android.view.View;

import app.feed3.FeedAdapter;
import app.model2.User;
import app.navigation.Navigator;

/**
 * Taps on a user row of the activity feed. Kind 1: the row's photo and name open that user's
 * profile, as a tap on the row itself does.
 */
public final class UserClickListener implements View.OnClickListener {
    public final FeedAdapter.UserActivityViewHolder holder;
    public final User user;
    public final int kind;

    public UserClickListener(FeedAdapter.UserActivityViewHolder holder, User user, int kind) {
        this.holder = holder;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            Navigator.openSource(holder.adapter.activity, user);
        }
    }
}
