package app.feed3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.User;
import app.navigation.Navigator;

import java.io.Serializable;

/**
 * Opens the source of a user activity row's user. It was the default mode (2) of the merged
 * app.feed2.ModeClickListener.
 */
public final class UserSourceClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public UserSourceClickListener(RecyclerView.ViewHolder holder, Serializable payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        final app.feed3.FeedAdapter.UserActivityViewHolder userViewHolder = (app.feed3.FeedAdapter.UserActivityViewHolder) holder;
        final User userClick = (User) payload;
        Navigator.openSource(userViewHolder.adapter.activity, userClick);
    }
}
