/*
 * Mode 0 opens the payload User's profile through a PostViewHolder. Every other mode treats the
 * holder as a FeedAdapter.BlockViewHolder and the payload as a Post, and runs a DeferredViewTask
 * with mode 0 for them. That task is gated by SignOutHelper.runIfSignedIn using the block
 * adapter's activity and fragment manager.
 */
package app.feed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed6.DeferredViewTask;
import app.feed6.FeedAdapter;
import app.model2.Post;
import app.model2.User;
import app.navigation.SignOutHelper;

import java.io.Serializable;

public final class VoteClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
    public final int mode;

    public VoteClickListener(RecyclerView.ViewHolder holder, Serializable payload, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // Each branch casts both the holder and the payload, so the mode chosen at construction
        // must match the types passed with it.
        switch (mode) {
            default:
                final FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder) holder;
                final Post post = (Post) payload;
                SignOutHelper.runIfSignedIn(
                        blockViewHolder.adapter.activity,
                        blockViewHolder.adapter.fragmentManager,
                        new DeferredViewTask(blockViewHolder, post, 0));
                break;
            case 0:
                final PostViewHolder postViewHolder = (PostViewHolder) holder;
                final User user = (User) payload;
                postViewHolder.openProfile(user);
                break;
        }
    }
}
