package seemore;

import android.view.View;

import app.explore.adapter.ExploreAdapter;
import app.feed3.FeedType;

/**
 * "See more" of a section of the explore list: the host opens the full list of that section.
 * Kind 4 is the users-to-follow section.
 */
public final class SeeMoreClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SeeMoreClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
            default: {
                ExploreAdapter.UsersToFollowViewHolder holder = (ExploreAdapter.UsersToFollowViewHolder) target;
                holder.adapter.callback.onTypeSelected(FeedType.USERS_TO_FOLLOW);
                break;
            }
        }
    }
}
