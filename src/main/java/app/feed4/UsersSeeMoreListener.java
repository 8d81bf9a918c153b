package app.feed4;

import android.view.View;

import feed.FeedType;

/**
 * The users row's "see more" of the explore list: hands USERS to the adapter's callback. It was
 * kind 0 of the merged app.feed4.ActionClickListener2.
 */
public final class UsersSeeMoreListener
    implements
        View.OnClickListener
{
    public UsersSeeMoreListener(ExploreAdapter.UsersViewHolder target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ExploreAdapter.UsersViewHolder vh =
            (ExploreAdapter.UsersViewHolder) this.target;

        ExploreAdapter.ExploreCallback callback = vh.adapter.callback;

        ((TopicClickListener) callback).onTopicSelected(FeedType.USERS);
    }

public final Object target;
}
