package app.feed4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import feed.FeedType;

import java.io.Serializable;

/**
 * The "see more" of a users-to-follow section: a tap hands the section's feed type to the Following
 * tab's topic listener. It was kind 1 of the merged app.feed2.HolderClickListener, which keeps the
 * built kinds.
 */
public final class SectionSeeMoreClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;

    public SectionSeeMoreClickListener(ExploreAdapter.UsersToFollowViewHolder holder, FeedType payload) {
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // The adapter callback must be a FollowingFragment.TopicClickListener, or the cast
        // fails.
        final ExploreAdapter.UsersToFollowViewHolder usersToFollowViewHolder = (ExploreAdapter.UsersToFollowViewHolder) holder;
        final FeedType feedType = (FeedType) payload;
        ((FollowingFragment.TopicClickListener) usersToFollowViewHolder.adapter.callback).onTopicSelected(feedType);
    }
}
