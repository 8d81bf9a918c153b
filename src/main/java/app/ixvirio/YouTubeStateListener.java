/*
 * Connects the YouTube player to a RunmbleVideoController. When the player is ready, the listener
 * stores the player on the controller, attaches its view and starts the given video from the
 * position MyApplication.cache returns for startPosition. Whenever this player reaches PLAYING
 * while a VideoFloatingWindowService is running, that service is stopped.
 */
package app.ixvirio;

import android.content.Intent;

import com.eltelor.MyApplication;
import com.eltelor.presentation.reels.ReelsAdapter;
import com.eltelor.presentation.video.VideoFloatingWindowService;

import app.utils.AppUtils;
import app.utils.ViewUtils;

public final class YouTubeStateListener extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {

    public final RunmbleVideoController owner;
    public final String videoId;
    public final long startPosition;

    public YouTubeStateListener(RunmbleVideoController owner, String videoId, long startPosition) {
        this.owner = owner;
        this.videoId = videoId;
        this.startPosition = startPosition;
    }

    @Override
    public void onStateChange(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState state) {
        if (state == com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState.PLAYING && AppUtils.isVideoServiceRunning(owner.context)) {
            owner.context.stopService(new Intent(owner.context, VideoFloatingWindowService.class));
        }
    }

    @Override
    public void onError(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError error) {
        qm.a_2.a("youTubePlayer: " + error);
    }

    @Override
    public void onReady(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer player) {
        qm.a_2.a("onReady: %s", player);
        // resumed and youTubePlayer are set before attachView so that the owner's later pause and
        // resume calls act on this player.
        owner.resumed = true;
        owner.youTubePlayer = player;
        owner.attachView(owner.layout, owner.youTubeView, owner.videoHeight);
        // owner.host must be a ReelsAdapter.ReelViewHolder.ReactionCallback, or this cast throws
        // ClassCastException.
        ViewUtils.hideViewsGone(((ReelsAdapter.ReelViewHolder.ReactionCallback) owner.host).holder.progressView, ((ReelsAdapter.ReelViewHolder.ReactionCallback) owner.host).holder.iframeThumbnail);
        // While the floating service runs, cueVideo only queues the video; otherwise loadVideo
        // loads and starts it. In both cases play() follows, and the PLAYING state it reaches then
        // stops the service in onStateChange.
        if (AppUtils.isVideoServiceRunning(owner.context)) {
            owner.youTubePlayer.cueVideo(videoId, MyApplication.cache.getPosition(startPosition));
        } else {
            owner.youTubePlayer.loadVideo(videoId, MyApplication.cache.getPosition(startPosition));
        }
        owner.youTubePlayer.play();
    }
}
