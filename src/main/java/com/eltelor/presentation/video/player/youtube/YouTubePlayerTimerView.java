/*
 * Shows a countdown label of the seconds left in a YouTube video, driven by player callbacks. The
 * player reports duration and current second, which are stored as the max and progress of an
 * internal SeekBar. Each progress change then comes back through the SeekBar listener, which
 * rewrites the label. An UNSTARTED state clears both values and restores the placeholder text.
 */
package com.eltelor.presentation.video.player.youtube;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltelor.R;
import com.google.android.material.card.MaterialCardView;

import app.util.TimeUtil;
import app.utils.DisplayUtils;

import resources.AppResources;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import logging.Logger2;

/**
 * Registered as the player listener, it acts on only the state, current-second and duration
 * callbacks; the other player and touch callbacks are empty.
 */
public class YouTubePlayerTimerView extends MaterialCardView implements SeekBar.OnSeekBarChangeListener, YouTubePlayerListener {

    public TextView timeView;
    /**
     * Holds whole seconds: max is the duration and progress is the playback position.
     */
    public SeekBar seekBar;

    public YouTubePlayerTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Logger2.log("initialize");

        int px8dp = DisplayUtils.dpToPx(context, 8);
        int px4dp = DisplayUtils.dpToPx(context, 4);

        timeView = new TextView(context);
        seekBar = new SeekBar(context);

        timeView.setId(View.generateViewId());
        timeView.setText(getResources().getString(R.string.ayp_null_time));

        FrameLayout.LayoutParams timeViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        timeViewLayoutParams.setMargins(px8dp, px8dp, px8dp, px8dp);
        timeView.setLayoutParams(timeViewLayoutParams);
        timeView.setPadding(px4dp, px4dp, px4dp, px4dp);
        timeView.setBackground(AppResources.DrawableLoader.getDrawable(context, R.drawable.bg_rect_trans_black));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        timeView.setTypeface(Typeface.create("font/main_medium", Typeface.BOLD));
        timeView.setTextColor(AppResources.getColor(context, R.color.white));
        timeView.setGravity(Gravity.CENTER);
        timeView.setIncludeFontPadding(false);

        // A transparent card with no elevation or radius leaves only the label's own background
        // visible.
        setCardBackgroundColor(AppResources.getColor(context, R.color.transparent));
        setElevation(0);
        setRadius(0);

        addView(timeView);

        // Without this listener, progress updates would never reach onProgressChanged and the
        // label would stay at the placeholder.
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {

    }

    @Override
    public final void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {
        Logger2.log("updateState: %s", state);

        if (state == PlayerState.UNSTARTED) {
            // Progress is zeroed before max, and the text is set after both. Whatever the listener
            // writes during the reset is then replaced by the placeholder.
            seekBar.setProgress(0);
            seekBar.setMax(0);
            timeView.setText(getResources().getString(R.string.ayp_null_time));
        }
    }

    @Override
    public final void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlaybackQuality playbackQuality) {

    }

    @Override
    public final void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlaybackRate playbackRate) {

    }

    @Override
    public final void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        // The cast truncates, so 12.9 seconds becomes 12. The label updates only when the whole
        // second changes.
        seekBar.setProgress((int) second);
    }

    @Override
    public final void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
        // The cast truncates fractional seconds, so 300.7 becomes 300.
        seekBar.setMax((int) duration);
    }

    @Override
    public final void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {

    }

    @Override
    public final void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

    }

    @Override
    public final void onError(YouTubePlayer youTubePlayer, PlayerError error) {

    }

    @Override
    public final void onApiChange(YouTubePlayer youTubePlayer) {

    }

    /**
     * Remaining time is computed in milliseconds from whole seconds. For example, max 300 and
     * progress 120 give (300 − 120) × 1000 = 180000.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shows the time remaining until the end of the video
        long remaining = (seekBar.getMax() - progress) * 1000L;

        timeView.setText(TimeUtil.formatElapsed(remaining));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Returns the last whole second reported by the player, or 0 after an UNSTARTED reset.
     */
    public int getCurrentProgress() {
        return seekBar.getProgress();
    }
}
