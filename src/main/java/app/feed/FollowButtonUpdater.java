/*
 * Restyles a PostViewHolder's follow button from a delivered User. The label, text colour and
 * background colour are all chosen from the user's requested and following flags.
 */
package app.feed;

import android.content.Context;
import android.widget.TextView;

import com.eltelor.R;

import app.model2.User;

public final class FollowButtonUpdater implements p0.a_2 {

    public final PostViewHolder fragment;

    public FollowButtonUpdater(PostViewHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        PostViewHolder fragment = this.fragment;
        User user = (User) value;
        TextView followText;
        Context context;
        // isRequested comes first: a requested user gets label_requested even when isFollowing is
        // true. Otherwise, not following gives follow and following gives unfollow.
        final int resId = user.isRequested ? R.string.label_requested :
                (!user.isFollowing ? R.string.follow : R.string.unfollow);
        followText = fragment.followText;
        context = fragment.context;
        followText.setText(context.getString(resId));
        // Only the follow label gets white text on colorPrimary. Both requested and unfollow get
        // gray_fafa text on gray_700.
        fragment.followText.setTextColor(
                resId == R.string.follow ?
                        f0.a_2.b(fragment.context, R.color.white) :
                        f0.a_2.b(fragment.context, R.color.gray_fafa));
        fragment.followText.setBackgroundColor(
                resId == R.string.follow ? f0.a_2.b(fragment.context, R.color.colorPrimary) :
                        f0.a_2.b(fragment.context, R.color.gray_700));
    }
}
