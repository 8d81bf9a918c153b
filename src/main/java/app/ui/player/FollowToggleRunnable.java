package app.ui.player;

import com.eltelor.presentation.video.VideoPlayerActivity;

import app.model2.User;
import app.navigation.SocialActions;

/**
 * Run once the viewer is signed in: toggles the follow of the video's user and restyles the follow
 * button. It was the last kind (3) of the merged app.feed2.DeferredTaskRunnable, which keeps the
 * built kinds.
 */
public final class FollowToggleRunnable implements Runnable {

    public final Object target;
    public final Object extra;

    public FollowToggleRunnable(VideoPlayerActivity target, User extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Any value other than 0 to 2 lands here, so target must be a VideoPlayerActivity
        // and extra a User.
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
        User user2 = (User) extra;
        int value = VideoPlayerActivity.ZERO;
        SocialActions.toggleWhenSignedIn(videoPlayerActivity, user2, new FollowStateConsumer(videoPlayerActivity));
    }
}
