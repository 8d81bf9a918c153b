/*
 * Shows a video post in a small overlay window that floats above other apps, with a hidden remove
 * target pinned to the bottom of the screen. Each start command reads a PostBundle from the
 * intent, builds one ExoPlayer if none exists, replaces any overlay windows from an earlier start,
 * and plays the post's video link when the post is a video. Playback resumes from the position
 * stored for the post id in MyApplication.cache, and release writes it back before freeing the
 * player, detaching both windows and stopping the service. The touch and player listeners are
 * handed this service instance, which is why its views and layout params are public fields.
 */
package com.eltelor.presentation.video;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;


import com.eltelor.MyApplication;
import com.eltelor.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.model.post.PostBundle;
import app.model2.Post;
import app.ui.player.FloatingServicePlayerListener;
import app.ui.player.FloatingWindowTouchListener;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;

import java.util.Arrays;

import logging.Logger2;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.audio.AudioAttributes;

public class VideoFloatingWindowService extends Service {
    public View floatView, removeView, playPauseButton, backgroundView;
    public ExoPlayer player;
    public StyledPlayerControlView controlView;
    public StyledPlayerView playerView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public DisplayMetrics displayMetrics;
    public Post post;
    public PostBundle postBundle;
    public static final int ZERO = 0;
    public ProgressBar progressBar;
    /**
     * Overlay window type shared by both windows, chosen once per start command.
     */
    public int windowType;
    public long startPosition;
    /**
     * Kept so a repeated start command can detach the listener it added before, instead of
     * stacking callbacks on the same player.
     */
    private FloatingServicePlayerListener playerListener;

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    // True when the floating view sits near the bottom edge or above the top of the screen
    public static boolean isOutOfBounds(VideoFloatingWindowService context) {
        int[] location = new int[2];
        context.floatView.getLocationOnScreen(location);

        Logger2.log("location: " + Arrays.toString(location));
        Logger2.log("location: " + Arrays.toString(location));
        // location[1] is the top of the view on screen; with heightPixels 2000 and a 100dp margin
        // of 300px, any top at 1700 or lower down, or above zero, counts as out of bounds.
        return location[1] >= context.displayMetrics.heightPixels - DisplayUtils.dpToPx(context, 100) || location[1] < 0;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a killed sticky service with a null intent: there is no post to play.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // When the intent carries no bundle, post keeps whatever the previous start set.
        if (intent.getExtras() != null) {
            postBundle = (PostBundle) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_BUNDLE");
            if (postBundle != null) {
                post = postBundle.post;
            }
        }

        // The player survives repeated start commands; release sets it to null so the next start
        // builds a fresh one.
        if (player == null) {
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            player = builder.build();
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Windows from an earlier start command are detached before new ones are added.
        removeWindow(floatView);
        removeWindow(removeView);
        LayoutInflater inflater =
                (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        floatView = inflater.inflate(R.layout.view_float_video_player, null);
        removeView = inflater.inflate(R.layout.item_float_remove, null);
        playerView = floatView.findViewById(R.id.vPlayer);
        progressBar = floatView.findViewById(R.id.progressBar);
        controlView = floatView.findViewById(R.id.controls);
        playPauseButton = controlView.findViewById(R.id.exo_play_pause);
        backgroundView = floatView.findViewById(R.id.vBg);
        ViewGroup frView = floatView.findViewById(R.id.vRoot);

        // Clipping to the outline keeps the video drawn inside the shape of both views.
        playerView.setClipToOutline(true);
        frView.setClipToOutline(true);
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older versions use TYPE_TOAST.
        windowType = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
        // The window is 35% of screen width at 16:9; a 1080px wide screen gives 378 by 212 (378
        // times 9 over 16 is 212.6, truncated).
        layoutParams = new WindowManager.LayoutParams(
                (int) (width * (0.35f)),
                (int) (width * (0.35f) * 9f) / 16,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        // Center gravity with zero offsets places the window in the middle of the screen.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;
        windowManager.addView(floatView, layoutParams);

        WindowManager.LayoutParams removeParams = new WindowManager.LayoutParams(
                (int) (width * (0.35f)),
                (int) (width * (0.35f) * 9f) / 16,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                PixelFormat.TRANSLUCENT
        );

        // The remove target shares the float window's size and sits at the bottom edge, added now
        // but kept gone until shown.
        removeParams.gravity = Gravity.BOTTOM;
        removeParams.x = 0;
        removeParams.y = 0;
        windowManager.addView(removeView, removeParams);
        ViewUtils.hideViewsGone(removeView);

        FloatingWindowTouchListener touchListener = new FloatingWindowTouchListener(this);
        floatView.setOnTouchListener(touchListener);

        // Non-video posts still get the empty floating window, but nothing is played.
        if (post != null && post.video) {
            String url = post.videoLink;
            controlView.hide();
            AudioAttributes videoParams = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
            ViewUtils.showViews(progressBar);
            controlView.setPlayer(player);
            controlView.setShowNextButton(false);
            controlView.setShowPreviousButton(false);
            controlView.setAnimationEnabled(true);

            playerView.setShowPreviousButton(false);
            playerView.setShowNextButton(false);
            playerView.setControllerVisibilityListener((StyledPlayerView.ControllerVisibilityListener) null);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            // The player view's own controller is off; the separate controlView, hidden at first,
            // drives the player instead.
            playerView.setUseController(false);
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));

            if (playerListener != null) {
                player.removeListener(playerListener);
            }
            playerListener = new FloatingServicePlayerListener(this);
            player.addListener(playerListener);
            // Passing true lets ExoPlayer manage audio focus for movie playback.
            player.setAudioAttributes(videoParams, true);
            player.setMediaItem(mediaItem);
            // Seeking before prepare makes loading start at the cached position instead of at
            // zero.
            player.seekTo(MyApplication.cache.getPosition(post.id));
            player.prepare();
            // Pass the scaling mode to the video renderer
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            player.play();
        }

        // The base Service return value asks the system to restart the service after it is killed,
        // which is the case the null-intent check handles.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * release and onDestroy each call the other path: stopSelf leads to onDestroy, which calls
     * release again, where the nulled player skips saving and removal errors are swallowed.
     */
    public final void release() {
        ViewUtils.hideViewsGone(removeView);
        if (player != null) {
            MyApplication.cache.savePosition(post.id, player);
            player.release();
            player = null;
        }
        if (windowManager != null) {
            removeWindow(floatView);
            removeWindow(removeView);
        }
        stopSelf();
    }

    /**
     * Exceptions from removing a view that is not attached are ignored, so this can run before the
     * first add and again after release.
     */
    private void removeWindow(View view) {
        if (view != null) {
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through start commands.
        return null;
    }
}
