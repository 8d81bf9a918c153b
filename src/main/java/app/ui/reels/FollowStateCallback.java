/*
 * Repaints a reel's follow button from the User it receives. ReelFollowRunnable passes it to
 * SocialActions.toggleWhenSignedIn as the callback.
 */
package app.ui.reels;

import androidx.core.content.ContextCompat;

import com.eltelor.R;
import com.eltelor.presentation.reels.ReelsAdapter;

import app.model2.User;

public final class FollowStateCallback
    implements
        androidx.core.util.Consumer
{
    /**
     * Creates with the state variables for {@link #accept(Object)} to run.
     */
    public FollowStateCallback(ReelsAdapter.ReelViewHolder r) {
        this.holder = r;
    }

    @Override
    public final void accept(Object value) {
        var holder = this.holder;
        // The raw Consumer type delivers an Object, so a value that is not a User fails here with
        // ClassCastException.
        var u = (User) value;

        // show the follow state of the user on the button
        if (u.followPending) {
            // followPending is checked first, so a pending request shows Requested even when
            // isFollowed is also true.
            holder.followButton.setText(holder.context.getString(R.string.label_requested));
            holder.followButton.setTextColor(ContextCompat.getColor(holder.context, R.color.gray_fafa));
            holder.followButton.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.gray_700));

        } else if (!u.isFollowed) {
            // A user who is neither pending nor followed gets Follow in the primary color. Only
            // this branch uses white text.
            holder.followButton.setText(holder.context.getString(R.string.follow));
            holder.followButton.setTextColor(ContextCompat.getColor(holder.context, R.color.white));
            holder.followButton.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.colorPrimary));
        } else {
            // Followed and not pending shows Unfollow in the same gray colors as the pending
            // state, so only the label tells the two apart.
            holder.followButton.setText(holder.context.getString(R.string.unfollow));
            holder.followButton.setTextColor(ContextCompat.getColor(holder.context, R.color.gray_fafa));
            holder.followButton.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.gray_700));
        }
    }

    public final ReelsAdapter.ReelViewHolder holder;
}
