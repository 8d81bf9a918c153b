package video;

import com.eltelor.presentation.video.VideoPlayerActivity;

import h8.j1_2;
import h8.k1_2;
import h8.o_2;
import h8.p_2;
import h8.u0_2;
import h8.x0_2;
import h8.y1_2;

import java.util.List;

import app.utils.ViewUtils;

import y9.s_2;

/**
 * Handles the activity player's events. Only state changes and errors are acted on; every other
 * callback does nothing.
 */
public final class PlaybackStateListener implements k1_2.c_2 {
    public final VideoPlayerActivity activity;

    public PlaybackStateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void S(int state) {
        String stateString;
        // State changes that arrive while activity.player is null are ignored entirely, including
        // the log line.
        if (activity.player != null) {
            pi.a_2.a("onPlaybackStateChanged: %s", state);
            // States 1 to 4 are logged under the names in their strings. Any other value gets only
            // the generic log line above.
            switch (state) {
                case 1:
                    stateString = "onPlayerStateChanged: STATE_IDLE.";
                    pi.a_2.a(stateString);
                    break;
                case 2:
                    stateString = "onPlayerStateChanged: STATE_BUFFERING.";
                    pi.a_2.a(stateString);
                    break;
                case 3:
                    // Only the ready state touches the UI, and it shows progressBar. No other
                    // state here hides it again.
                    ViewUtils.showViews(activity.progressBar);
                    stateString = "onPlayerStateChanged: STATE_READY.";

                    pi.a_2.a(stateString);
                    break;
                case 4:
                    stateString = "onPlayerStateChanged: STATE_ENDED.";

                    pi.a_2.a(stateString);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void i0(p_2 error) {
        // Errors are only logged. The playback UI is left as it was.
        pi.a_2.a("onPlayerError: " + error);
    }

    @Override
    public void l0(int i, k1_2.d_2 oldPosition, k1_2.d_2 newPosition) {

    }

    @Override
    public void g0(List list) {
    }

    @Override
    public void M(j1_2 mediaMetadata) {

    }

    @Override
    public void Q(int index, boolean isPlaying) {

    }

    @Override
    public void T(k1_2.a_2 eventFlags) {
    }

    @Override
    public void a0(int i, boolean b) {

    }

    @Override
    public void X(boolean b) {

    }

    @Override
    public void P(boolean b) {

    }

    @Override
    public void N(x0_2 t) {

    }

    @Override
    public void c0(int i) {

    }

    @Override
    public void z() {

    }

    @Override
    public void q0(boolean b) {

    }

    @Override
    public void h0(int i, boolean b) {

    }

    @Override
    public void R(float v) {

    }

    @Override
    public void l() {

    }

    @Override
    public void m0(int i, int i1) {

    }

    @Override
    public void b(s_2 value) {

    }

    @Override
    public void A(boolean b) {

    }

    @Override
    public void p(z8.a_2 value) {

    }

    @Override
    public void J(k9.c_2 cues) {

    }

    @Override
    public void D() {

    }

    @Override
    public void j0(o_2 t) {

    }

    @Override
    public void V(p_2 t) {

    }

    @Override
    public void w() {

    }

    @Override
    public void p0(j8.d_2 audioAttributes) {

    }

    @Override
    public void k0(u9.s_2 videoSize) {

    }

    @Override
    public void Y(y1_2 parameters) {

    }

    @Override
    public void o0(u0_2 timeline, int reason) {

    }

    @Override
    public void f0(int i) {

    }

    @Override
    public void L(int i) {

    }

    @Override
    public void b0(k1_2.b_2 events) {

    }


}
