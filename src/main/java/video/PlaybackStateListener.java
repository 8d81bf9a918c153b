/*
 * Logs the video activity's player state changes and playback errors. It also shows the activity's
 * progress bar once the player reports it is ready. Callbacks that arrive while the activity has
 * no player are ignored.
 */
package video;

import com.eltelor.presentation.video.VideoPlayerActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackException;


import app.utils.ViewUtils;


public final class PlaybackStateListener implements Player.Listener {
    public final VideoPlayerActivity activity;

    public PlaybackStateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        String stateString;
        // With activity.player null, nothing runs at all, including the first log line.
        if (activity.player != null) {
            pi.a_2.a("onPlaybackStateChanged: %s", state);
            // The values 1 to 4 are ExoPlayer's Player.STATE_IDLE, STATE_BUFFERING, STATE_READY
            // and STATE_ENDED. Any other value gets only the generic log above.
            switch (state) {
                case 1:
                    stateString = "onPlayerStateChanged: STATE_IDLE.";
                    pi.a_2.a(stateString);
                    break;
                case 2:
                    stateString = "onPlayerStateChanged: STATE_BUFFERING.";
                    pi.a_2.a(stateString);
                    break;
                case 3:
                    // Only READY touches a view, and it shows the progress bar; no state in this
                    // listener hides it again.
                    ViewUtils.showViews(activity.progressBar);
                    stateString = "onPlayerStateChanged: STATE_READY.";

                    pi.a_2.a(stateString);
                    break;
                case 4:
                    stateString = "onPlayerStateChanged: STATE_ENDED.";

                    pi.a_2.a(stateString);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        pi.a_2.a("onPlayerError: " + error);
    }

}
