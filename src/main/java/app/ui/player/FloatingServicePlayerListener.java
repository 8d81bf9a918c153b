package app.ui.player;

import com.eltelor.presentation.video.VideoFloatingWindowService;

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

/**
 * Only P, the playback state, and b0, error logging, do anything. Every other callback is
 * intentionally empty.
 */
public final class FloatingServicePlayerListener implements d2_2.c_2 {
  public final VideoFloatingWindowService service;

  @Override public void V(int reason, d2_2.d_2 oldPosition, d2_2.d_2 newPosition) {
  }

  @Override public void Y(f1_2 trackGroups) {
  }

  @Override public void f0(List t_2List) {
  }

  @Override public void a0(int repeatMode) {
  }

  @Override public void P(int playbackState) {
    // Callbacks are ignored once the service has no player.
    if (service.player != null) {
      qm.a_2.a("onPlaybackStateChanged: %s", new Object[] {Integer.valueOf(playbackState)});
      // Values outside 1 to 4 get only the generic log line above.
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
          // On ready, the progress bar is hidden. If B() is false, playback goes through the
          // play/pause button's own click handler, and then j and g run on the control view.
          ViewUtils.hideViewsGone(service.progressBar);
          if (!service.player.B()) {
            service.playPauseButton.callOnClick();
            service.controlView.j();
            service.controlView.g();
          }
        }
      } else {
        qm.a_2.a("onPlayerStateChanged: STATE_ENDED.");
        // Reaching the end stops the whole floating service instead of rewinding, unlike
        // PlayerStateListener.
        service.stopSelf();
      }
    }
  }

  @Override public void m0(int timeline, int period) {
  }

  @Override public void v() {
  }

  @Override public void z(boolean isLoading) {
  }

  @Override public void L(boolean playWhenReady) {
  }

  @Override public void C() {
  }

  @Override public void y() {
  }

  @Override public void n0(boolean isPlaying) {
  }

  @Override public void s0(int positionMs) {
  }

  @Override public void i0(t_2 playbackParameters) {
  }

  @Override public void T(p_2 playbackParameters) {
  }

  @Override public void O(float shuffleModeEnabled) {
  }

  @Override public void N(int shuffleModeEnabled, boolean error) {
  }

  @Override public void c(sb.u_2 error) {
  }

  @Override public void l0(c2_2 events) {
  }

  @Override public void g0(int playWhenReady, boolean reason) {
  }

  @Override public void U(v2_2 newPosition) {
  }

  @Override public void H(int oldPosMs) {
  }

  @Override public void X(z9.d_2 newPosMs) {
  }

  @Override public void S(boolean newPosition) {
  }

  @Override public void p(db.d_2 newPosition) {
  }

  @Override public void j0(d2_2.a_2 newPosition) {
  }

  @Override public void W(o_2 playWhenReady) {
  }

  @Override public void q(ra.a_2 error) {
  }

  @Override public void h0(d2_2 playbackState, d2_2.b_2 pendingMediaItemIndex) {
  }

  @Override public void Z(b1_2 event, int reason) {
  }

  @Override public void b0(p_2 error) {
    qm.a_2.b(error);
  }

  public FloatingServicePlayerListener(VideoFloatingWindowService service) {
    this.service = service;
  }
}
