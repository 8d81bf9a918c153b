package app.ui.player;

import com.eltelor.presentation.video.VideoPlayerActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackException;

import app.utils.ViewUtils;

/**
 * Activity counterpart of FloatingServicePlayerListener. Only P and b0 act, and each is ignored
 * once the activity has no player.
 */
public final class PlayerStateListener implements Player.Listener {
  public final VideoPlayerActivity activity;

  @Override public void onPlaybackStateChanged(int playbackState) {
    if (activity.player != null) {
      qm.a_2.a("onPlaybackStateChanged: %s", new Object[] {Integer.valueOf(playbackState)});
      if (playbackState != 4) {
        if (playbackState != 3) {
          if (playbackState != 2) {
            if (playbackState == 1) {
              qm.a_2.a("onPlayerStateChanged: STATE_IDLE.");
            }
          } else {
            qm.a_2.a("onPlayerStateChanged: STATE_BUFFERING.");
          }
        } else {
          qm.a_2.a("onPlayerStateChanged: STATE_READY.");
          // On ready, unlike the floating listener, only j is called on the control view, not g.
          ViewUtils.hideViewsGone(activity.progressBar);
          if (!activity.player.B()) {
            activity.playPauseButton.callOnClick();
            activity.controlView.j();
          }
        }
      } else {
        qm.a_2.a("onPlayerStateChanged: STATE_ENDED.");
        // Reaching the end keeps the activity open. The player gets f0(5, 0L) and then I(), rather
        // than the screen being stopped.
        activity.player.f0(5, 0L);
        activity.player.I();
      }
    }
  }

  @Override public void onPlayerError(PlaybackException playWhenReady) {
    qm.a_2.b(playWhenReady);
  }

  public PlayerStateListener(VideoPlayerActivity activity) {
    this.activity = activity;
  }
}
