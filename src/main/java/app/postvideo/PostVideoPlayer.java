/*
 * Plays a post's video inline in a feed item through an ExoPlayer shown in a StyledPlayerView that
 * has no controller and is clipped to rounded corners. initPlayer builds the view and player once,
 * while holder, container and mediaId are set from outside and read later when player events
 * arrive. When the player reports ready and autoplay is allowed, the view is re-attached to the
 * container, the stored audio state is applied and a one-second timer starts writing the remaining
 * time into the holder's subtitle. resume seeks to the position kept in the shared progress cache
 * and plays, and pause and release write the current position back under mediaId and stop the
 * timer. The audio state is read from and saved back to AppSettings.
 */
package app.postvideo;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.audio.ControlClickListener;
import app.logging.Logger2;
import app.util.TimeUtil;
import app.settings3.AppSettings;
import app.ui.MediaCacheHolder;
import app.ui.handlers2.DispatchingClickListener;
import app.ui.player.PlayerViews;
import app.ui.player.VideoPreloader;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import app.videocontrol.PlayerActionListener;
import video.VideoAudioState;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.view.PostsRecyclerView.FullscreenLauncher;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.List;

import com.google.android.exoplayer2.C;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;

public final class PostVideoPlayer {

    public final Context context;
    /**
     * Assigned in initPlayer, which the constructor calls, so it is set before any other method
     * can run.
     */
    public AppSettings volumeSettings;

    /**
     * Kept in a field so that pause can remove and resume can re-add the same instance;
     * removeListener only matches the instance that was added.
     */
    public PlayerListener playerListener;
    public AudioAttributes audioAttributes;

    public final PlayerActionListener listener;
    /**
     * May be null, and every method checks it before touching its views.
     */
    public PlayerViews holder;
    /**
     * Must be set before the player reaches ready with autoplay allowed, because addVideoView uses
     * it without a null check.
     */
    public ConstraintLayout  container;
    public com.google.android.exoplayer2.ui.StyledPlayerView playerView;
    public ExoPlayer player;
    public VideoAudioState volumeState = VideoAudioState.OFF;

    /**
     * Bound to the main looper so timer ticks run on the UI thread, where the subtitle text may be
     * changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable lets stopTimer's removeCallbacks find exactly what startTimer and
     * onTimerTick queued.
     */
    public final Runnable timerRunnable = this::onTimerTick;
    /**
     * Key into the shared progress cache; left at 0, nothing is stored, because setProgress skips
     * id 0.
     */
    public long mediaId;

    public PostVideoPlayer(Context context, FullscreenLauncher listener) {
        this.context = context;
        this.listener = listener;

        DisplayUtils.dpToPx(context, 280);
        initPlayer();
    }

    public final class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            Logger2.debug("onPlayerStateChanged: %s", state);
            // 2 = buffering, 3 = ready, 4 = ended
            switch (state) {
                // Runs on each move to ready, so the view is detached and re-added and the timer
                // restarted every time, for example again after the looping seek below.
                case 3:
                    if (PostVideoPlayer.this.isAutoPlay()) {
                        removeVideoView();
                        addVideoView();

                        // The stored state is written into volumeState before setVolumeControl
                        // applies it to the player.
                        setVolumeControl(volumeState = volumeSettings.getVideoAudioState());
                    }
                    break;
                // Stopping the clock while buffering keeps the subtitle from counting down over a
                // frozen frame.
                case 2:
                    if (holder != null) {
                        ViewUtils.hideViewsGone(holder.getTitle());
                    }
                    stopTimer();
                    break;
                // Loops the video: the subtitle goes back to 00:00, and the seek to 0 brings the
                // player back toward ready, where the timer starts again if autoplay is allowed.
                case 4:
                    stopTimer();
                    resetTime();

                    player.seekTo(0L);
                    player.play();
                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Logger2.debug("onPlayerError: " + error);
            if (holder != null) {
                ViewUtils.showViews(holder.getTitle());
                ViewUtils.hideViewsGone(holder.getThumbnail(), holder.getOverlay(), holder.getRoot(), holder.getProgress());
            }
        }

    }

    public final void initPlayer() {
        Logger2.debug("init");

        // Read before updateVolumeIcon, which depends on volumeState; holder is still null during
        // construction, so that icon call changes nothing yet.
        volumeSettings = AppSettings.getInstance(context);
        volumeState = volumeSettings.getVideoAudioState();

        updateVolumeIcon();

        playerView = new com.google.android.exoplayer2.ui.StyledPlayerView(context, null);
        playerView.setMinimumHeight(DisplayUtils.dpToPx(context, 320));
        playerView.setResizeMode(4);
        // The rounded rectangle is rebuilt from the view's current size each time the outline is
        // requested, with an 8dp corner radius.
        playerView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(context, 8));
            }
        });
        playerView.setClipToOutline(true);
        // Without a controller, taps are handled only by the click listeners that addVideoView
        // puts on the holder's views.
        playerView.setUseController(false);

        player = VideoPreloader.createPlayer(context);
        playerListener = new PlayerListener();
        player.addListener(playerListener);

        playerView.setPlayer(player);

        // Built once and reused by setVolumeControl, which returns early while it is still null.
        audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
    }

    /**
     * True only when the video service is not running and setting 19 of MediaCacheHolder's
     * download index is enabled.
     */
    public final boolean isAutoPlay() {
        boolean isCel = !AppUtils.isVideoServiceRunning(context) && MediaCacheHolder.getDownloadIndex(context).isSettingEnabled(19);
        Logger2.debug("isAutoPlay: " + isCel);
        return isCel;
    }

    /**
     * The first tick comes one second after this call; each tick then schedules the next one.
     */
    public final void startTimer() {
        Logger2.debug("addTimer");
        resetTime();

        if (holder != null) {
            ViewUtils.hideViewsGone(holder.getProgress(), holder.getCloseButton(), holder.getRoot());
        }

        handler.postDelayed(timerRunnable, 1000L);
    }

    /**
     * Detaching first lets addVideoView add the view again, since Android refuses a child that
     * already has a parent.
     */
    public final void removeVideoView() {
        Logger2.debug("removeVideoView");
        ViewGroup parent = (ViewGroup) playerView.getParent();
        if (parent == null) {
            return;
        }

        int index = parent.indexOfChild(playerView);
        if (index >= 0) {
            parent.removeViewAt(index);
        }

        // Only reached when the view had a parent, so a player that was never attached does not
        // write the audio state.
        volumeSettings.setVideoAudioState(volumeState);
    }

    private void addVideoView() {
        Logger2.debug("addVideoView");

        ConstraintSet constraintSet = new ConstraintSet();
        // A fresh id is needed because ConstraintSet addresses views by id.
        playerView.setId(View.generateViewId());
        // Index 0 puts the player first in drawing order, behind the holder's other children.
        container.addView(playerView, 0);
        // Cloned after addView so the set includes the newly added player view.
        constraintSet.clone(container);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(context, 280);
        container.setLayoutParams(layoutParams);

        constraintSet.connect(playerView.getId(), 3, container.getId(), 3);
        constraintSet.applyTo(container);

        playerView.requestFocus();
        playerView.setAlpha(1.0F);

        ViewUtils.showViews(playerView);

        if (holder != null) {
            ViewUtils.hideViewsGone(holder.getCloseButton(), holder.getTitle(), holder.getRoot());
            // If these lookups or listener constructors throw, the error is logged and the method
            // still sets the background and starts the timer.
            try {
                holder.getThumbnail().setOnClickListener(new ControlClickListener(3, this));
                holder.getControls().setOnClickListener(new DispatchingClickListener(2, this));
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        container.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_post_video));

        startTimer();

        // After hiding the close button, root and progress, only the thumbnail (the volume icon)
        // and the overlay stay visible.
        if (holder != null) {
            ViewUtils.hideViewsGone(holder.getProgress(), holder.getCloseButton(), holder.getRoot());
            ViewUtils.showViews(holder.getThumbnail(), holder.getOverlay());
        }
    }

    /**
     * Does nothing before the player and audio attributes exist. OFF gives up audio focus and sets
     * volume 0, ON takes focus with volume 1, and any other value changes no audio but is still
     * saved.
     */
    public final void setVolumeControl(VideoAudioState volumeState) {
        Logger2.debug("setVolumeControl: %s", volumeState);

        if (player == null || audioAttributes == null) {
            return;
        }

        this.volumeState = volumeState;
        if (this.volumeState == VideoAudioState.OFF) {
            player.setAudioAttributes(audioAttributes, false);
            player.setVolume(0.0F);

            updateVolumeIcon();
        } else if (this.volumeState == VideoAudioState.ON) {
            player.setAudioAttributes(audioAttributes, true);
            player.setVolume(1.0F);

            updateVolumeIcon();
        }

        volumeSettings.setVideoAudioState(this.volumeState);
    }

    /**
     * The volume icon is drawn on the holder's thumbnail view.
     */
    public final void updateVolumeIcon() {
        Logger2.debug("animateVolumeControl");

        if (this.holder != null && this.holder.getThumbnail() != null) {
            if (volumeState == VideoAudioState.OFF) {
                this.holder.getThumbnail().setImageResource(R.drawable.ic_round_volume_off_24);
            } else if (volumeState == VideoAudioState.ON) {
                this.holder.getThumbnail().setImageResource(R.drawable.ic_round_volume_up_24);
            }
        }
    }

    /**
     * Does nothing when autoplay is disallowed, when the player has been released, or when it is
     * already playing.
     */
    public final void resume() {
        Logger2.debug("resume");
        if (!isAutoPlay()) {
            return;
        }

        Logger2.debug("resume");

        if (player != null && !player.isPlaying()) {
            if (holder != null) {
                ViewUtils.hideViewsGone(holder.getProgress(), holder.getTitle(), holder.getCloseButton());
            }

            // Re-reads the stored state so the most recently saved choice is applied before
            // playback starts.
            volumeState = volumeSettings.getVideoAudioState();
            setVolumeControl(volumeState);

            // Re-adds the listener that pause removed.
            player.addListener(playerListener);
            // The cache returns 0 for a video with no stored position, so it starts from the
            // beginning.
            player.seekTo(MyApplication.cache.getProgress(mediaId));
            player.play();
            startTimer();
        }
    }

    /**
     * Removing the listener keeps later state changes from re-attaching the view or restarting the
     * timer while paused.
     */
    public final void pause() {
        Logger2.debug("pause");
        if (this.player != null) {
            this.player.pause();
            this.player.removeListener(playerListener);
            MyApplication.cache.saveCurrentProgress(mediaId, this.player);
            stopTimer();
            resetTime();
        }
    }

    public final void stopTimer() {
        Logger2.debug("stopTimer");
        handler.removeCallbacks(timerRunnable);
    }

    public final void resetTime() {
        if (holder != null && holder.getSubtitle() != null) {
            holder.getSubtitle().setText("00:00");
        }
    }

    /**
     * After release the field is null, so pause, resume, setVolumeControl and the timer tick all
     * return early.
     */
    public final void release() {
        Logger2.debug("release");
        if (player != null) {
            player.pause();
            MyApplication.cache.saveCurrentProgress(mediaId, player);

            stopTimer();
            player.release();
            player.removeListener(playerListener);
            player = null;
        }
    }

    /** The form the list calls: same rule as isAutoPlay. */
    public final boolean isAutoPlayEnabled() {
        return isAutoPlay();
    }

    /** Puts the player back on the view, which loses it when another item took the view. */
    public final void bindPlayerView() {
        playerView.setPlayer(player);
    }

    /**
     * One tick of the clock: shows the time left in the video and runs again a second later.
     */
    private void onTimerTick() {
        if (player == null) {
            return;
        }
        if (holder != null && holder.getSubtitle() != null) {
            // For example, with a duration of 90000 ms and a position of 30500 ms, 59500 ms is
            // formatted; the max stops the value from going below 0.
            long remaining = Math.max(0L, player.getDuration() - player.getCurrentPosition());
            holder.getSubtitle().setText(TimeUtil.formatElapsed(remaining));
        }
        // Schedules the next tick; only stopTimer breaks this chain.
        handler.postDelayed(timerRunnable, 1000L);
    }
}

