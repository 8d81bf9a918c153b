/*
 * Drives an ExoPlayer obtained from VideoPreloader and builds the on-screen player for it once
 * playback is ready. The constructor fetches the player and registers a PlayerEventListener, whose
 * state callbacks send buffering, ready and ended events to the private handlers here. Callers
 * must set controlView, aspectRatioLayout and host before the player reaches the ready state,
 * since onPlayerReady reads all three. pause and release store the position through
 * MyApplication.cache with startPosition as the argument, and resume seeks to what that cache
 * returns. The listener is detached while paused and re-added on resume.
 */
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

import app.ui.player.VideoPreloader;

import app.audio.PlayerClickListener;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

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
    /**
     * Taken from VideoPreloader.getPlayer rather than built here; release sets it to null, after
     * which resume and pause skip it.
     */
    public ExoPlayer player;
    public PlayerEventListener playerListener;
    /**
     * Passed to MyApplication.cache.getPosition and savePosition, so the saved playback position
     * is tied to this value.
     */
    public long startPosition;
    public PlayerHost host;

    public interface PlayerHost {
    }

    /**
     * Player state change listener
     */
    public final class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            qm.a_2.a("onPlayerStateChanged: %s", playbackState);
            // These are ExoPlayer's Player state constants: 2 is STATE_BUFFERING, 3 is STATE_READY
            // and 4 is STATE_ENDED, while STATE_IDLE (1) falls through with no action.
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
        public void onPlayerError(PlaybackException error) {
            qm.a_2.b(error);
            // An error leaves any existing player view in place and only changes the loading,
            // thumbnail and error views.
            ViewUtils.hideViewsGone(loadingView);
            ViewUtils.showViews(thumbnailView, errorView);
        }

    }

    public ExoVideoController(Context context) {
        this.context = context;
        initPlayer();
    }

    /**
     * Initializes the player
     */
    public void initPlayer() {
        qm.a_2.a("init");
        // pause and release remove this exact instance, so it must stay the one that is
        // registered.
        playerListener = new PlayerEventListener();
        player = VideoPreloader.getPlayer(context);
        player.addListener(playerListener);
    }

    /**
     * Player ready listener, perform updates of UI
     */
    private void onPlayerReady() {
        qm.a_2.a("onPlayerReady");

        // update UI visibility
        ViewUtils.hideViewsGone(thumbnailView, loadingView, errorView);
        // host must be a ReelsAdapter.ReelViewHolder.PlayerCallback, or this cast throws
        // ClassCastException.
        ViewUtils.hideViewsGone(((ReelsAdapter.ReelViewHolder.PlayerCallback) host).holder.iframeRoot);

        // Every ready event builds a new StyledPlayerView, so the previous one is detached first
        // to keep views from piling up in aspectRatioLayout.
        removeVideoView();

        // create player view with own controls
        qm.a_2.a("addVideoView");
        playerView = new StyledPlayerView(context, null);
        playerView.setUseController(false);

        // controlView must already be set and contain these ids; playerTimeView in particular is
        // dereferenced below.
        playPauseButton = controlView.findViewById(R.id.exo_play_pause);
        View timeCounter = controlView.findViewById(R.id.exo_time);
        View settings = controlView.findViewById(R.id.exo_settings);
        View bottomBar = controlView.findViewById(R.id.exo_bottom_bar);

        View playerTimeView = controlView.findViewById(R.id.exo_progress);
        ViewUtils.hideViewsGone(timeCounter, settings, bottomBar);
        // The cast needs the progress bar's parent to be a FrameLayout; its margins are zeroed
        // once the time, settings and bottom bar views are hidden.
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

        // Index 0 places the video beneath any other children of aspectRatioLayout, which is then
        // stretched to MATCH_PARENT height.
        aspectRatioLayout.addView(playerView, 0);
        ViewGroup.LayoutParams aspectRatioLayoutParams = aspectRatioLayout.getLayoutParams();
        aspectRatioLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        aspectRatioLayout.setLayoutParams(aspectRatioLayoutParams);

        playerView.requestFocus();
        playerView.setAlpha(1);
        ViewUtils.showViews(playerView, aspectRatioLayout);
        ViewUtils.showViews(playerView);
        controlView.hide();
        aspectRatioLayout.setOnClickListener(new PlayerClickListener(1, this));

        // perform click on play button to run player
        if (!player.isPlaying()) {
            playPauseButton.callOnClick();
        }
    }

    private void onPlayerBuffer() {
        qm.a_2.a("onPlayerBuffer");
    }

    private void onPlayerEnded() {
        qm.a_2.a("onPlayerEnded");
        // Reaching the end seeks to 0 ms and plays again, so the clip loops instead of stopping.
        player.seekTo(0L);
        player.play();
    }

    /**
     * Detaches player view container view from actual view hierarchy
     */
    public void removeVideoView() {
        qm.a_2.a("removeVideoView");
        // Returns quietly when no view was built yet or it is already detached, so release and
        // onPlayerReady can both call it unconditionally.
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
        // Only acts on an existing, non-playing player, and re-adds the listener that pause
        // removed before seeking.
        if (player != null && !player.isPlaying()) {
            player.addListener(playerListener);
            player.seekTo(MyApplication.cache.getPosition(startPosition));
            player.play();
        }
    }

    /**
     * Pauses the player
     */
    public void pause() {
        qm.a_2.a("pause");
        if (player != null) {
            player.pause();
            // While the listener is removed, state changes do not reach onPlayerReady or
            // onPlayerEnded, so they cannot restart a paused clip.
            player.removeListener(playerListener);
            MyApplication.cache.savePosition(startPosition, player);
        }
    }

    /**
     * Releases controller and all its controlled resources
     */
    public void release() {
        qm.a_2.a("release");
        removeVideoView();
        if (player != null) {
            player.pause();
            // The position is saved before player.release while the player can still report it,
            // and player is then nulled so later calls skip it.
            MyApplication.cache.savePosition(startPosition, player);
            player.release();
            player.removeListener(playerListener);
            player = null;
        }
    }
}
