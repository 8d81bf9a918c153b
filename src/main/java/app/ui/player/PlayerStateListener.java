/*
 * Player callback for VideoPlayerActivity in which only two methods act: P reacts to playback
 * state codes, and b0 passes its argument to qm.a_2.b. P does nothing while the activity has no
 * player.
 */
package app.ui.player;

import com.eltelor.presentation.video.VideoPlayerActivity;

import java.util.List;

import nb.t_2;

import x9.b1_2;
import x9.c2_2;
import x9.d2_2;
import x9.f1_2;
import x9.o_2;
import x9.p_2;
import x9.v2_2;

import app.utils.ViewUtils;

public final class PlayerStateListener implements d2_2.c_2 {
  public final VideoPlayerActivity activity;

  /**
   * Callbacks with empty bodies ignore their events.
   */
  @Override public void W(o_2 mediaItem) {
  }

  @Override public void g0(int positionMs, boolean newPosition) {
  }

  @Override public void y() {
  }

  @Override public void U(v2_2 error) {
  }

  @Override public void h0(d2_2 shuffleModeEnabled, d2_2.b_2 playWhenReady) {
  }

  @Override public void T(p_2 playbackParameters) {
  }

  @Override public void f0(List t_2List) {
  }

  @Override public void z(boolean isLoading) {
  }

  @Override public void c(sb.u_2 error) {
  }

  @Override public void X(z9.d_2 newPosMs) {
  }

  @Override public void s0(int positionMs) {
  }

  @Override public void j0(d2_2.a_2 newPosition) {
  }

  @Override public void a0(int repeatMode) {
  }

  @Override public void H(int oldPosMs) {
  }

  @Override public void v() {
  }

  @Override public void i0(t_2 playbackParameters) {
  }

  @Override public void V(int reason, d2_2.d_2 oldPosition, d2_2.d_2 newPosition) {
  }

  @Override public void C() {
  }

  @Override public void n0(boolean isPlaying) {
  }

  @Override public void p(db.d_2 newPosition) {
  }

  @Override public void S(boolean newPosition) {
  }

  @Override public void m0(int timeline, int period) {
  }

  @Override public void O(float shuffleModeEnabled) {
  }

  @Override public void N(int shuffleModeEnabled, boolean error) {
  }

  @Override public void l0(c2_2 events) {
  }

  @Override public void L(boolean playWhenReady) {
  }

  @Override public void Y(f1_2 trackGroups) {
  }

  @Override public void P(int playbackState) {
    if (activity.player != null) {
      qm.a_2.a("onPlaybackStateChanged: %s", new Object[] {Integer.valueOf(playbackState)});
      // The codes match the labels P passes to qm.a_2.a: 4 ended, 3 ready, 2 buffering, 1 idle;
      // any other value only reaches the first message.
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
          // When ready, the progress bar is hidden and, if activity.player.B() is false, the
          // play/pause button's own click handler runs and then controlView.j() is called.
          ViewUtils.hideViewsGone(activity.progressBar);
          if (!activity.player.B()) {
            activity.playPauseButton.callOnClick();
            activity.controlView.j();
          }
        }
      } else {
        qm.a_2.a("onPlayerStateChanged: STATE_ENDED.");
        // On end it calls player.f0(5, 0L) and then player.I() and leaves the activity open,
        // unlike the floating window listener, which stops its service at this point.
        activity.player.f0(5, 0L);
        activity.player.I();
      }
    }
  }

  @Override public void b0(p_2 playWhenReady) {
    qm.a_2.b(playWhenReady);
  }

  @Override public void q(ra.a_2 error) {
  }

  @Override public void Z(b1_2 event, int reason) {
  }

  public PlayerStateListener(VideoPlayerActivity activity) {
    this.activity = activity;
  }
}
