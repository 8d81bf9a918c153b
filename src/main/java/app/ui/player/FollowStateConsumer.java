/*
 * Updates the player screen's follow button from a User, setting its label, text color and
 * background together in one of three states.
 */
package app.ui.player;

import com.eltelor.R;
import com.eltelor.presentation.video.VideoPlayerActivity;

import app.model2.User;

public final class FollowStateConsumer implements p0.a_2 {
  public final VideoPlayerActivity activity;

  @Override public void accept(Object o) {
    VideoPlayerActivity activity = this.activity;
    User user2 = (User) o;
    // A pending request takes precedence over isFollowed, so a user with both flags set shows the
    // requested label; only when neither flag is set does the button use the primary color.
    if (user2.followPending) {
      activity.followButton.setText(activity.getString(R.string.label_requested));
      activity.followButton.setTextColor(f0.a_2.b(activity, R.color.gray_fafa));
      activity.followButton.setBackgroundColor(f0.a_2.b(activity, R.color.gray_700));
    } else if (user2.isFollowed) {
      activity.followButton.setText(activity.getString(R.string.unfollow));
      activity.followButton.setTextColor(f0.a_2.b(activity, R.color.gray_fafa));
      activity.followButton.setBackgroundColor(f0.a_2.b(activity, R.color.gray_700));
    } else {
      activity.followButton.setText(activity.getString(R.string.follow));
      activity.followButton.setTextColor(f0.a_2.b(activity, R.color.white));
      activity.followButton.setBackgroundColor(f0.a_2.b(activity, R.color.colorPrimary));
    }
  }

  public FollowStateConsumer(VideoPlayerActivity activity) {this.activity = activity;
  }
}
