/*
 * Player listener that keeps a post view holder's video overlays in step with its adapter's
 * ExoPlayer. It swaps the play button, thumbnail, progress, error text and sound icon as the
 * playback state changes, and it restarts the video when it ends. On error it shows a message and
 * releases the player.
 */
package app.postdetail;

import androidx.core.content.ContextCompat;
import android.view.View;

import com.eltelor.R;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.utils.ViewUtils;

import logging.Logger2;

/**
 * Only playback state changes and errors are handled.
 */
public final class PlayerStateListener implements Player.Listener {
    public final PostDetailAdapter.PostViewHolder owner;
    /**
     * The extra view shown once playback is ready and hidden on error.
     */
    public final View view;

    public PlayerStateListener(PostDetailAdapter.PostViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Events that arrive while the adapter has no player are ignored.
        if (this.owner.adapter.player != null) {
            Logger2.debug("onPlaybackStateChanged: " + state);
            // States follow ExoPlayer's Player constants: 1 (idle) shows the play button and 2
            // (buffering) hides it, while 3 (ready) and 4 (ended) are handled below. Other values
            // change nothing.
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        // When playback ends, the play button is hidden and the thumbnail shown,
                        // and the video seeks to 0 and plays again, so it loops.
                        if (state == 4) {
                            ViewUtils.hide(this.owner.playButton);
                            ViewUtils.show(this.owner.videoThumbnail);
                            this.owner.adapter.player.seekTo(0L);
                            this.owner.adapter.player.play();
                        }
                    } else {
                        // Ready: every overlay goes away, and the view and sound icon appear.
                        ViewUtils.hide(this.owner.playButton,
                                this.owner.videoThumbnail,
                                this.owner.videoProgress,
                                this.owner.videoError);
                        ViewUtils.show(this.view, this.owner.soundIcon);
                        com.google.android.exoplayer2.ExoPlayer player = this.owner.adapter.player;
                        // A volume of exactly 0 selects the muted icon and playerView, anything
                        // else the sound icon and playerConfig.
                        if (player.getVolume() == 0f) {
                            this.owner.soundIcon.setImageDrawable(ContextCompat.getDrawable(
                                    this.owner.context, R.drawable.ic_round_volume_off_24));
                            player.setAudioAttributes(this.owner.adapter.playerView, false);
                        } else {
                            this.owner.soundIcon.setImageDrawable(ContextCompat.getDrawable(
                                    this.owner.context, R.drawable.ic_round_volume_up_24));
                            player.setAudioAttributes(this.owner.adapter.playerConfig, true);
                        }
                    }
                } else {
                    ViewUtils.hide(this.owner.playButton);
                }
            } else {
                ViewUtils.show(this.owner.playButton);
            }
        }

    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // As with state changes, an error that arrives with no player in the adapter is dropped.
        if (this.owner.adapter.player != null) {
            Logger2.debug("onPlayerErrorChanged: " + error);
            // The view and the overlays are hidden, leaving the error text in their place.
            ViewUtils.hide(this.owner.playButton,
                    this.owner.videoThumbnail,
                    this.owner.videoProgress,
                    this.view);
            ViewUtils.show(this.owner.videoError);
            this.owner.videoError.setText(this.owner.context.getString(R.string.error_playing_video));
            if (this.owner.adapter.player != null) {
                this.owner.adapter.player.release();
            }
        }

    }
}
