package app.feed;

import android.view.View;

import app.analytics.AppNavigator;
import app.comment.ui.PostViewHolder;
import app.model.Post2;
import app.model.PostWhy;

/**
 * Click listener of a feed post row that takes the action first. 2: the "why you see this" text
 * opens the topic the reason names (its id). 3: the news description opens the post, without
 * scrolling to its comments.
 */
public final class FeedItemClickListener implements View.OnClickListener {
    public final int action;
    public final PostViewHolder holder;
    public final Object payload;

    public FeedItemClickListener(int action, PostViewHolder holder, Object payload) {
        this.action = action;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        if (action == 2) {
            PostWhy reason = (PostWhy) payload;
            AppNavigator.startTopicForResult(holder.activity, reason.id, 0);
        } else if (action == 3) {
            holder.openPostDetail((Post2) payload, false);
        }
    }
}
