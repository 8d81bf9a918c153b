/*
 * Player listener for the floating video window service that reacts to playback state changes.
 * When ready it hides the progress bar and, if nothing is playing, triggers the play/pause button;
 * when playback ends it stops the service. Nothing happens while the service has no player.
 */
package app.ui.player;

import com.eltelor.presentation.video.VideoFloatingWindowService;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackException;

import app.utils.ViewUtils;

public final class FloatingServicePlayerListener implements Player.Listener {
  public final VideoFloatingWindowService service;

  @Override public void onPlaybackStateChanged(int playbackState) {
    if (service.player != null) {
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
          ViewUtils.hideViewsGone(service.progressBar);
          // callOnClick runs the button's own click handler, the same path a user tap takes; the
          // controller is then shown and immediately hidden again.
          if (!service.player.isPlaying()) {
            service.playPauseButton.callOnClick();
            service.controlView.show();
            service.controlView.hide();
          }
        }
      } else {
        qm.a_2.a("onPlayerStateChanged: STATE_ENDED.");
        service.stopSelf();
      }
    }
  }

  @Override public void onPlayerError(PlaybackException error) {
    qm.a_2.b(error);
  }

  public FloatingServicePlayerListener(VideoFloatingWindowService service) {
    this.service = service;
  }
}
