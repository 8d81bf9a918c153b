/*
 * Handles the YouTube player's ready and state events for one video on behalf of a
 * YouTubePlayerController, writing directly into the controller's public fields. When the player
 * is ready, unless the video service is running, it stores the player and builds a custom player
 * UI whose volume button calls the controller's toggleVolume. It then re-adds the YouTube view at
 * the back of the container, centred at a height of 280dp, leaves only the holder's controls
 * showing and marks the controller initialized. Finally it applies the stored audio state and
 * loads the video from the position the progress cache holds for mediaId. An ended video is loaded
 * again from the start, so playback loops.
 */
package app.postvideo;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import app.logging.Logger2;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import app.youtube.YouTubePlayerUi;

import com.eltelor.MyApplication;
import com.eltelor.R;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public final class YouTubeListener extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {
    public final YouTubePlayerController owner;
    public final String videoId;
    public final long mediaId;

    public YouTubeListener(YouTubePlayerController owner, String videoId, long mediaId) {
        this.owner = owner;
        this.videoId = videoId;
        this.mediaId = mediaId;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        // Returns before storing the player, so the controller keeps its previous player and no
        // video is loaded while the service runs.
        if (AppUtils.isVideoServiceRunning(this.owner.context)) {
            return;
        }

        // Stored first because setVolumeControl below does nothing while the controller's player
        // is null.
        this.owner.youTubePlayer = youTubePlayer;
        Logger2.debug("addVideoView");
        try {
            this.owner.container.removeView(this.owner.youTubeView);
            this.owner.playerUi = new YouTubePlayerUi(
                    this.owner.youTubeView,
                    this.owner.youTubePlayer,
                    this.owner.listener,
                    view -> this.owner.toggleVolume());

            this.owner.youTubeView.setId(View.generateViewId());
            this.owner.youTubeView.setCustomPlayerUi(this.owner.playerUi.rootView);

            // The same LayoutParams object is given to both the view and the container, so both
            // take MATCH_PARENT width and a 280dp height.
            ViewGroup.LayoutParams layoutParams = this.owner.container.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DisplayUtils.dpToPx(this.owner.context, 280);
            this.owner.youTubeView.setLayoutParams(layoutParams);
            this.owner.container.setLayoutParams(layoutParams);

            // Removed again before addView because the view may still have a parent, and index 0
            // places it behind the container's other children.
            this.owner.container.removeView(this.owner.youTubeView);
            this.owner.container.addView(this.owner.youTubeView, 0);

            ConstraintSet constraintSet = new ConstraintSet();
            // Cloned after the view is added, so the centring constraints can refer to its new id.
            constraintSet.clone(this.owner.container);
            constraintSet.centerHorizontally(this.owner.youTubeView.getId(), ConstraintSet.PARENT_ID);
            constraintSet.centerVertically(this.owner.youTubeView.getId(), ConstraintSet.PARENT_ID);
            constraintSet.applyTo(this.owner.container);

            this.owner.youTubeView.requestFocus();
            ViewUtils.showViews(this.owner.youTubeView);
            this.owner.youTubeView.setAlpha(1.0F);

            this.owner.container.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(
                    this.owner.context,
                    R.drawable.bg_post_media));
            this.owner.container.setClipToOutline(true);

            // Hides the holder's buttons and preview views and shows only the controls over the
            // YouTube view.
            if (this.owner.holder != null) {
                ViewUtils.hideViewsGone(this.owner.holder.getButtons());
                ViewUtils.hideViewsGone(
                        this.owner.holder.getCloseButton(),
                        this.owner.holder.getTitle(),
                        this.owner.holder.getRoot(),
                        this.owner.holder.getProgress(),
                        this.owner.holder.getThumbnail(),
                        this.owner.holder.getOverlay());
                ViewUtils.showViews(this.owner.holder.getControls());
            }

            // Set only when every step above succeeds; after an exception it stays unset, but
            // audio setup and loading below still run.
            this.owner.initialized = true;
        } catch (Exception e) {
            Logger2.error(e);
        }

        // The cache answers 0 when nothing is stored, and the value is passed to loadVideo as the
        // start time in seconds.
        int newPlayerTime = MyApplication.cache.getProgress(this.mediaId);
        Logger2.debug("initAudio");
        this.owner.volumeState = this.owner.settings.getVideoAudioState();
        this.owner.setVolumeControl(this.owner.volumeState);

        youTubePlayer.loadVideo(this.videoId, newPlayerTime);
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState state) {
        this.owner.youTubePlayer = youTubePlayer;
        Logger2.debug("onStateChange: %s", state);
        // Reloading at 0 seconds restarts the same video when it ends.
        if (state == com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState.ENDED) {
            youTubePlayer.loadVideo(this.videoId, 0.0F);
        }
    }
}
