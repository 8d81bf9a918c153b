/*
 * Opens the source screen for a delivered User from a PostViewHolder's activity, and ignores a
 * null user.
 */
package app.feed;

import app.model2.User;
import app.navigation.Navigator;

public final class NullableResultCallback implements p0.a_2 {

    public final PostViewHolder fragment;

    public NullableResultCallback(PostViewHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        PostViewHolder fragment = this.fragment;
        User user = (User) value;

        if (user != null) {
            Navigator.openSource(fragment.activity, user);
        }
    }
}
