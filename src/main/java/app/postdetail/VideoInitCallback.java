package app.postdetail;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import logging.Logger2;

public final class VideoInitCallback extends AbstractYouTubePlayerListener {

    public final String videoId;
    public final PostDetailAdapter.PostViewHolder owner;

    public VideoInitCallback(PostDetailAdapter.PostViewHolder holder, String videoId) {
        this.owner = holder;
        this.videoId = videoId;
    }

    /**
     * The holder keeps the ready player, which is cued with the post's video.
     */
    @Override
    public void onReady(@NonNull YouTubePlayer player) {
        owner.youTubePlayer = player;
        player.cueVideo(videoId, 0f);
    }

    /**
     * A player that fails to start is dropped from the holder.
     */
    @Override
    public void onError(@NonNull YouTubePlayer player, @NonNull PlayerConstants.PlayerError error) {
        Logger2.log("youTubeInitializationResult: " + error.name());
        owner.youTubePlayer = null;
    }
}
