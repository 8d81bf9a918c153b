package app.feed2;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed5.FeedAdapter;
import app.model2.Comment;
import app.model2.User;
import app.navigation.Navigator;
import feed.FeedType;

import java.io.Serializable;
import java.util.List;

/**
 * Kind 0 needs a PostViewHolder and a Comment, kind 1 a TopicsViewHolder and a List (kind 2 is
 * app.feed.AuthorClickListener; kind 3 of the search copy that stays out is
 * com.eltelor.presentation.search.UsersToFollowSeeMoreListener).
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final RecyclerView.ViewHolder target;

    public MultiActionClickListener(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                Navigator.showComments(postViewHolder.fragmentManager, (Comment) this.payload);
                return;
            case 1:
                FeedAdapter.TopicsViewHolder topicsViewHolder = (FeedAdapter.TopicsViewHolder) this.target;
                List list = (List) this.payload;
                int i = FeedAdapter.TopicsViewHolder.DEFAULT_INDEX;

                FeedType feedType = FeedType.USERS_TO_FOLLOW;

                // Only the first user decides the feed. An empty list, or a first user whose type
                // is not 2, opens USERS_TO_FOLLOW.
                if (!list.isEmpty() && ((User) list.get(0)).userType == 2) {
                    feedType = FeedType.SOURCES_TO_FOLLOW;
                }
                // The context is cast to Activity, so a non-Activity context throws
                // ClassCastException.
                Navigator.openExplore((Activity) topicsViewHolder.context, feedType);
                return;
        }
    }
}
