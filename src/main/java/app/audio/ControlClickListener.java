/*
 * Routes a click by kind: kind 0 rewinds an AudioPlayer's media session, and every other kind
 * toggles a PostVideoPlayer's sound between ON and OFF.
 */
package app.audio;

import android.view.View;

import app.logging.Logger2;
import app.postvideo.PostVideoPlayer;
import video.VideoAudioState;
import com.eltelor.presentation.home.HomeActivity;

/**
 * kind selects the branch, and owner must match its cast: 0 AudioPlayer, 1 HomeActivity, 2
 * ProfileSourceActivity, anything else PostVideoPlayer.
 * Kinds 1 and 2, of another app version, stand beside it as DrawerToggleClickListener and
 * SourceSignedInClickListener.
 */
public final class ControlClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // AudioPlayer.bindViews installs this listener only when its controller is
                // non-null.
                AudioPlayer audioPlayer = (AudioPlayer) owner;
                audioPlayer.mediaController.getTransportControls().rewind();
                break;
            }
            default: {
                final PostVideoPlayer player = (PostVideoPlayer) owner;
                // audioState is always ON. It is the target when enabling and the value compared
                // before disabling.
                final VideoAudioState audioState = VideoAudioState.ON;
                Logger2.log("toggleVolume");
                // Without an underlying player, the click does nothing.
                if (player.player != null) {
                    // Only ON and OFF are switched: OFF becomes ON and ON becomes OFF. Any other
                    // volumeState is left unchanged.
                    if (player.volumeState == VideoAudioState.OFF) {
                        Logger2.log("togglePlaybackState: enabling volume.");
                        player.setVolumeControl(audioState);
                    } else if (player.volumeState == audioState) {
                        Logger2.log("togglePlaybackState: disabling volume.");
                        player.setVolumeControl(VideoAudioState.OFF);
                    }
                }
                break;
            }
        }
    }

    public final int kind;
    public final Object owner;

    public ControlClickListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
