package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed6.FeedAdapter;
import app.model2.Post;
import app.model2.User;
import app.navigation.Navigator;

import java.io.Serializable;

/**
 * Click handler whose mode picks both the holder type and the payload type. A mismatched pair
 * throws ClassCastException only when the view is tapped, not when the listener is built.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    public final int mode;

    public ModeClickListener(RecyclerView.ViewHolder holder, Serializable payload, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // Any mode other than 0 or 1 lands here and expects a user activity holder with a User
            // payload.
            default:
                final app.feed3.FeedAdapter.UserActivityViewHolder userViewHolder = (app.feed3.FeedAdapter.UserActivityViewHolder) holder;
                final User userClick = (User) payload;
                Navigator.openSource(userViewHolder.adapter.activity, userClick);
                break;
            case 1:
                final FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder) holder;
                final User user = (User) payload;
                Navigator.openSource(blockViewHolder.adapter.activity, user);
                break;
            case 0:
                final PostViewHolder postViewHolder = (PostViewHolder) holder;
                final Post post = (Post) payload;
                postViewHolder.openComposer(post, false);
                break;
        }
    }
}
