/*
 * Dispatches a tap on a user entry by mode. Mode 0 treats the holder as a PostViewHolder and asks
 * it to open the payload user's profile. Every other mode treats the holder as a
 * UserListAdapter.UserViewHolder and opens the user through Navigator with that holder's context.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.User;
import app.navigation.Navigator;
import app.blockeduser.UserListAdapter;

import java.io.Serializable;
import app.feed6.DeferredActionTask;

public final class AnswerClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    public final int mode;

    public AnswerClickListener(RecyclerView.ViewHolder holder, Serializable payload, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // The default branch takes every mode except 0. The caller must therefore pair each mode
        // with the matching holder type and a User payload, or the casts throw ClassCastException
        // on tap.
        switch (mode) {
            default:
                final UserListAdapter.UserViewHolder userViewHolder = (UserListAdapter.UserViewHolder) holder;
                final User user = (User) payload;
                Navigator.openSource(userViewHolder.context, user);
                break;
            case 0:
                final PostViewHolder postViewHolder = (PostViewHolder) holder;
                final User userClick = (User) payload;
                postViewHolder.openProfile(userClick);
                break;
        }
    }
}
