package app.feed2;

import android.view.View;

import adapters.UserTagAdapter;
import app.analytics.AppNavigator;
import app.model2.User;

/**
 * Click on a user row: kind 0 is the source name of a breaking-news row (a PostViewHolder2) and
 * opens that user's profile; kind 1 is a row of adapters.UserTagAdapter and hands the user to the
 * adapter's listener, if one is set.
 */
public final class UserTagClickListener implements View.OnClickListener {
    public final Object holder;
    public final User user;
    public final int kind;

    public UserTagClickListener(Object holder, User user, int kind) {
        this.holder = holder;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            UserTagAdapter adapter = ((UserTagAdapter.UserTagViewHolder) holder).adapter;
            if (adapter.listener != null) {
                adapter.listener.onUserClick(user);
            }
            return;
        }
        AppNavigator.openUserProfile(view.getContext(), user.publicKey);
    }
}
