package app.feed5;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.User;
import app.navigation.Navigator;
import feed.FeedType;

import java.io.Serializable;
import java.util.List;

/**
 * "View more" of this adapter's users-to-follow row: opens the explore list of users or sources to
 * follow. It was kind 1 of the merged app.feed2.MultiActionClickListener, which keeps the built kind.
 */
public final class SuggestionsViewMoreClickListener implements View.OnClickListener {
    public final Object payload;
    public final RecyclerView.ViewHolder target;

    public SuggestionsViewMoreClickListener(FeedAdapter.TopicsViewHolder viewHolder, Serializable serializable) {
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void onClick(View view) {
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
    }
}
