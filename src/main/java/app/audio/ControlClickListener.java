package app.audio;

import android.view.View;

import androidx.activity.b_2;
import androidx.core.view.GravityCompat;

import app.logging.Logger2;
import app.navigation.SignOutHelper;
import app.postvideo.PostVideoPlayer;
import video.VideoAudioState;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

/**
 * kind selects the branch, and owner must match its cast: 0 AudioPlayer, 1 HomeActivity, 2
 * ProfileSourceActivity, anything else PostVideoPlayer.
 */
public final class ControlClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                AudioPlayer audioPlayer = (AudioPlayer) owner;
                // bindViews attaches this listener only when mediaController is non-null.
                audioPlayer.mediaController.getTransportControls().rewind();
                break;
            }
            case 1: {
                final HomeActivity activity = (HomeActivity) owner;
                if (!activity.drawer.o()) {
                    activity.drawer.t();
                } else {
                    // Closing targets GravityCompat.END, the side this drawer is expected on.
                    activity.drawer.c(GravityCompat.END);
                }
                break;
            }
            case 2: {
                final ProfileSourceActivity activity = (ProfileSourceActivity) owner;
                SignOutHelper.runIfSignedIn(activity, activity.c0(),
                        new b_2(3, activity));
                break;
            }
            default: {
                final PostVideoPlayer player = (PostVideoPlayer) owner;
                final VideoAudioState audioState = VideoAudioState.ON;
                Logger2.log("toggleVolume");
                // The tap is ignored without a player. Only OFF and ON toggle each other; any
                // other volumeState leaves the volume unchanged.
                if (player.player != null) {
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
