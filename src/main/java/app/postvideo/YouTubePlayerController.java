/*
 * Holds the state shared with YouTubeListener for one feed item's embedded YouTube video: the
 * views, the player once it is ready, the custom player UI and the audio state. The constructor
 * only reads the stored audio state; the player and UI arrive later from the listener's onReady,
 * so the volume methods have no effect until then. A volume change mutes or unmutes the player,
 * updates the UI's volume icon and is saved to AppSettings. release pauses the player, frees the
 * view and stores the UI timer's current progress under mediaId in the shared cache.
 */
package app.postvideo;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.settings3.AppSettings;
import app.ui.MediaCacheHolder;
import app.ui.player.PlayerViews;
import app.utils.AppUtils;
import app.videocontrol.PlayerActionListener;
import video.VideoAudioState;
import app.youtube.YouTubePlayerUi;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.video.player.youtube.YouTubePlayerTimerView;
import com.eltelor.presentation.view.PostsRecyclerView.FullscreenLauncher;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class YouTubePlayerController {

    public final Context context;
    public final PlayerActionListener listener;
    public PlayerViews holder;
    public ConstraintLayout container;
    public long mediaId;
    public VideoAudioState volumeState;
    public AppSettings settings;

    public YouTubePlayerView youTubeView;
    public YouTubePlayerUi playerUi;
    /**
     * Set to true by the listener only after its view setup has finished without an exception.
     */
    public boolean initialized;

    /**
     * Null until the listener's onReady or onStateChange stores it.
     */
    public YouTubePlayer youTubePlayer;

    public YouTubePlayerController(Context context, FullscreenLauncher listener) {
        this.context = context;
        this.listener = listener;

        settings = AppSettings.getInstance(context);
        volumeState = settings.getVideoAudioState();
        // playerUi is always null at this point, so the icon is actually set later, when
        // setVolumeControl runs after the UI exists.
        updateVolumeIcon();
    }

    /**
     * Any value other than ON shows the muted icon.
     */
    public final void updateVolumeIcon() {
        YouTubePlayerUi playerUi = this.playerUi;
        if (playerUi == null) {
            return;
        }

        if (volumeState == VideoAudioState.ON) {
            playerUi.volumeButton.setImageResource(R.drawable.ic_round_volume_up_24);
        } else {
            playerUi.volumeButton.setImageResource(R.drawable.ic_round_volume_off_24);
        }
    }

    public final void setVolumeControl(VideoAudioState value) {

        // Returns before the player is ready, so a toggle at that point changes neither the player
        // nor the stored setting.
        if (youTubePlayer == null || volumeState == null) {
            return;
        }
        volumeState = value;

        if (volumeState == VideoAudioState.OFF) {
            youTubePlayer.mute();
            updateVolumeIcon();
        } else if (volumeState == VideoAudioState.ON) {
            youTubePlayer.unMute();
            updateVolumeIcon();
        }

        // Saved even when the value is neither OFF nor ON.
        settings.setVideoAudioState(volumeState);
    }

    public final boolean isAutoPlay() {
        return !AppUtils.isVideoServiceRunning(context) && MediaCacheHolder.getDownloadIndex(context).isSettingEnabled(19);
    }

    /**
     * Resets the UI timer's seek bar to 0 with max 0, then pauses the player and releases the
     * view.
     */
    public final void release() {
        YouTubePlayerUi currentUi = this.playerUi;
        if (currentUi != null) {
            YouTubePlayerTimerView timerView = currentUi.timerView;
            timerView.seekBar.setProgress(0);
            timerView.seekBar.setMax(0);
        }

        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }

        if (youTubeView != null) {
            youTubeView.release();
        }

        VideoProgressCache cache = MyApplication.cache;
        long currentMediaId = mediaId;
        YouTubePlayerUi lastUi = this.playerUi;
        // Without a UI the value 0 is passed, and setProgress removes the entry for a 0 position;
        // an id of 0 stores nothing at all.
        cache.setProgress(lastUi != null ? lastUi.timerView.getCurrentProgress() : 0, currentMediaId);

    }

    /** The form the list calls: same rule as isAutoPlay. */
    public final boolean isAutoPlayEnabled() {
        return isAutoPlay();
    }

    /** Tapping the volume button of the player UI: OFF and ON toggle each other. */
    public final void toggleVolume() {
        // For example, ON becomes OFF, and any state other than OFF also becomes OFF.
        setVolumeControl(volumeState == VideoAudioState.OFF ? VideoAudioState.ON : VideoAudioState.OFF);
    }
}
