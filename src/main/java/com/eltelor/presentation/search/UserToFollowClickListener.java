package com.eltelor.presentation.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.User;
import app.navigation.Navigator;

import java.io.Serializable;

/**
 * A user of a users-to-follow row: opens that user's page. It was the kind 2 (default) case of the
 * merged app.feed2.ViewClickListener.
 */
public final class UserToFollowClickListener implements View.OnClickListener {
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public UserToFollowClickListener(SearchAdapter.UsersToFollowViewHolder viewHolder, Serializable serializable) {
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter.UsersToFollowViewHolder usersToFollowViewHolder = (SearchAdapter.UsersToFollowViewHolder) this.target;
        User user = (User) this.payload;
        Navigator.openSource(usersToFollowViewHolder.context, user);
    }
}
