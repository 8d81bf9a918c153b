package app.ixvirio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.reels.ReelsAdapter;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.List;

import nb.t_2;

import app.ui.player.VideoPreloader;

import app.audio.PlayerClickListener;

import x9.b1_2;
import x9.c2_2;
import x9.d2_2;
import x9.f1_2;
import x9.k0_2;
import x9.o_2;
import x9.p_2;
import x9.v2_2;

import app.utils.ViewUtils;

/**
 * This controller controls video player created by ExoPlayer library.
 */
public final class ExoVideoController {

    public final Context context;

    public StyledPlayerView playerView;
    public AspectRatioFrameLayout aspectRatioLayout;
    public View loadingView;
    public ImageView thumbnailView;
    public TextView errorView;
    public TextView statusView;

    public StyledPlayerControlView controlView;
    public View playPauseButton;
    public k0_2 player;
    public PlayerEventListener playerListener;
    public long startPosition;
    public PlayerHost host;

    public interface PlayerHost {
    }

    /**
     * Player state change listener
     */
    public final class PlayerEventListener implements d2_2.c_2 {

        @Override
        public void z(boolean isLoading) {
        }

        @Override
        public void n0(boolean isLoading) {
        }

        /**
         * These values are ExoPlayer playback states: 2 is buffering, 3 is ready and 4 is ended.
         * Idle (1) and any other value are ignored.
         */
        @Override
        public void P(int playbackState) {
            qm.a_2.a("onPlayerStateChanged: %s", playbackState);
            switch (playbackState) {
                case 2:
                    onPlayerBuffer();
                    break;
                case 3:
                    onPlayerReady();
                    break;
                case 4:
                    onPlayerEnded();
                    break;
            }
        }

        @Override
        public void h0(d2_2 player, d2_2.b_2 events) {
        }

        /**
         * On error, the thumbnail and error text replace the loading view. The player view is not
         * detached.
         */
        @Override
        public void b0(p_2 error) {
            qm.a_2.b(error);
            ViewUtils.hideViewsGone(loadingView);
            ViewUtils.showViews(thumbnailView, errorView);
        }

        @Override
        public void y() {
        }

        @Override
        public void V(int reason, d2_2.d_2 oldPosition, d2_2.d_2 newPosition) {
        }

        @Override
        public void c(sb.u_2 cues) {
        }

        @Override
        public void O(float volume) {
        }

        @Override
        public void s0(int increment) {
        }

        @Override
        public void i0(t_2 trackGroups) {
        }

        @Override
        public void T(p_2 error) {
        }

        @Override
        public void Y(f1_2 deviceInfo) {
        }

        @Override
        public void f0(List cueList) {
        }

        @Override
        public void W(o_2 mediaMetadata) {
        }

        @Override
        public void l0(c2_2 playbackParameters) {
        }

        @Override
        public void Z(b1_2 mediaItem, int reason) {
        }

        @Override
        public void j0(d2_2.a_2 parameters) {
        }

        @Override
        public void S(boolean shuffleModeEnabled) {
        }

        @Override
        public void a0(int error) {
        }

        @Override
        public void C() {
        }

        @Override
        public void g0(int playbackState, boolean isLoading) {
        }

        @Override
        public void v() {
        }

        @Override
        public void q(ra.a_2 metadata) {
        }

        @Override
        public void L(boolean skipSilenceEnabled) {
        }

        @Override
        public void p(db.d_2 cues) {
        }

        @Override
        public void N(int volume, boolean muted) {
        }

        @Override
        public void H(int repeatMode) {
        }

        @Override
        public void X(z9.d_2 audioAttributes) {
        }

        @Override
        public void m0(int width, int height) {
        }

        @Override
        public void U(v2_2 videoSize) {
        }
    }

    public ExoVideoController(Context context) {
        this.context = context;
        // The player is obtained and the listener registered here, so player stays non-null until
        // release().
        initPlayer();
    }

    /**
     * Initializes the player
     */
    public void initPlayer() {
        qm.a_2.a("init");
        // This same instance is passed to F in resume() and to A in pause() and release(), so it
        // must stay in playerListener.
        playerListener = new PlayerEventListener();
        player = VideoPreloader.getPlayer(context);
        player.F(playerListener);
    }

    /**
     * Player ready listener, perform updates of UI
     */
    private void onPlayerReady() {
        // controlView, aspectRatioLayout and host must be set before the player first becomes
        // ready. host must be a PlayerCallback, or the cast throws.
        qm.a_2.a("onPlayerReady");

        // update UI visibility
        ViewUtils.hideViewsGone(thumbnailView, loadingView, errorView);
        ViewUtils.hideViewsGone(((ReelsAdapter.ViewHolder.PlayerCallback) host).holder.iframeRoot);

        // Ready can be reported more than once, for example after buffering. Each time a new
        // StyledPlayerView is built, so the previous one is detached first to keep views from
        // stacking.
        removeVideoView();

        // create player view with own controls
        qm.a_2.a("addVideoView");
        playerView = new StyledPlayerView(context, null);
        playerView.setUseController(false);

        playPauseButton = controlView.findViewById(R.id.exo_play_pause);
        View timeCounter = controlView.findViewById(R.id.exo_time);
        View settings = controlView.findViewById(R.id.exo_settings);
        View bottomBar = controlView.findViewById(R.id.exo_bottom_bar);

        View playerTimeView = controlView.findViewById(R.id.exo_progress);
        ViewUtils.hideViewsGone(timeCounter, settings, bottomBar);
        // This cast requires exo_progress to sit inside a FrameLayout.
        FrameLayout.LayoutParams playerTimeLayoutParams = (FrameLayout.LayoutParams) playerTimeView.getLayoutParams();
        playerTimeLayoutParams.setMargins(0, 0, 0, 0);
        playerTimeView.setLayoutParams(playerTimeLayoutParams);

        controlView.setPlayer(player);
        controlView.setShowNextButton(false);
        controlView.setShowPreviousButton(false);
        controlView.setShowFastForwardButton(false);
        controlView.setShowRewindButton(false);
        controlView.setSoundEffectsEnabled(true);
        controlView.setAnimationEnabled(true);

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setUseController(false);
        playerView.setPlayer(player);

        // Index 0 draws the player view beneath the other children of aspectRatioLayout.
        aspectRatioLayout.addView(playerView, 0);
        ViewGroup.LayoutParams aspectRatioLayoutParams = aspectRatioLayout.getLayoutParams();
        aspectRatioLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        aspectRatioLayout.setLayoutParams(aspectRatioLayoutParams);

        playerView.requestFocus();
        playerView.setAlpha(1);
        ViewUtils.showViews(playerView, aspectRatioLayout);
        ViewUtils.showViews(playerView);
        controlView.g();
        aspectRatioLayout.setOnClickListener(new PlayerClickListener(1, this));

        // perform click on play button to run player
        if (!player.B()) {
            // callOnClick runs the button's click listener directly, so playback starts through
            // the same listener a tap would use.
            playPauseButton.callOnClick();
        }
    }

    private void onPlayerBuffer() {
        qm.a_2.a("onPlayerBuffer");
    }

    private void onPlayerEnded() {
        qm.a_2.a("onPlayerEnded");
        // Passes position 0, unlike resume(), which passes the cached position.
        player.f0(5, 0L);
        player.I();
    }

    /**
     * Detaches player view container view from actual view hierarchy
     */
    public void removeVideoView() {
        qm.a_2.a("removeVideoView");
        // playerView is never cleared, so a repeated call finds no parent and returns.
        if (playerView == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) playerView.getParent();
        if (parent == null) {
            return;
        }

        int index = parent.indexOfChild(playerView);
        if (index >= 0) {
            parent.removeViewAt(index);
        }
    }

    /**
     * Resumes the player
     */
    public void resume() {
        qm.a_2.a("resume");
        // The listener is re-registered and the position cached under startPosition is restored,
        // mirroring what pause() removes and saves.
        if (player != null && !player.B()) {
            player.F(playerListener);
            player.f0(5, MyApplication.cache.getPosition(startPosition));
            player.I();
        }
    }

    /**
     * Pauses the player
     */
    public void pause() {
        qm.a_2.a("pause");
        if (player != null) {
            player.D();
            player.A(playerListener);
            // The position is saved under startPosition, the key that resume() reads back.
            MyApplication.cache.savePosition(startPosition, player);
        }
    }

    /**
     * Releases controller and all its controlled resources
     */
    public void release() {
        qm.a_2.a("release");
        removeVideoView();
        // The position is saved before y0 is called. player is nulled last, so resume() and
        // pause() skip afterwards, and a second release() only detaches the view.
        if (player != null) {
            player.D();
            MyApplication.cache.savePosition(startPosition, player);
            player.y0();
            player.A(playerListener);
            player = null;
        }
    }
}
