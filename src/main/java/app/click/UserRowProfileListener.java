package app.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppNavigator;
import app.model.User;
import app.search.adapter.UserListAdapter;

import java.io.Serializable;

/**
 * Opens the profile of a user row. Action 5 of the merged TicketActionListener: a listener of
 * another app version (an app.search.adapter.UserListAdapter, which this checkout lacks); no code in
 * the checkout constructs that action, so it stands here, out of the build.
 */
public final class UserRowProfileListener implements View.OnClickListener {
    public final Serializable payload;
    public final RecyclerView.ViewHolder holder;

    public UserRowProfileListener(RecyclerView.ViewHolder viewHolder, Serializable payload) {
        this.holder = viewHolder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        UserListAdapter.UserViewHolder userViewHolder = (UserListAdapter.UserViewHolder) this.holder;
        AppNavigator.openProfileTarget(userViewHolder.context, (User) this.payload);
        return;
    }
}
