/*
 * Click listener for the follow button in the video player: on click it hands a
 * FollowToggleRunnable for the activity and user to SignOutHelper.runIfSignedIn, together with the
 * activity and activity.c0().
 */
package app.ui.player;

import android.view.View;

import com.eltelor.presentation.video.VideoPlayerActivity;

import app.model2.User;
import app.navigation.SignOutHelper;
import app.feed2.DeferredTaskRunnable;

public final class FollowClickListener implements View.OnClickListener {
  public final VideoPlayerActivity activity;

  public final User item;

  @Override public void onClick(View view) {
    VideoPlayerActivity activity = this.activity;
    User item = this.item;
    int actionCode = 3;
    SignOutHelper.runIfSignedIn(activity, activity.c0(), new FollowToggleRunnable(activity,
        item));
  }

  public FollowClickListener(VideoPlayerActivity activity, User item) {
    this.activity = activity;
    this.item = item;
  }
}
