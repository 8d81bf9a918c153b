/*
 * Handles a play-button click by kind: kind 0 toggles an AudioPlayer's session between play and
 * pause, and every other kind shows or hides an ExoVideoController's controls together with its
 * status view.
 */
package app.audio;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import app.logging.Logger2;
import app.utils.ViewUtils;
import app.ixvirio.ExoVideoController;

public final class PlayerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AudioPlayer audioPlayer = (AudioPlayer) owner;

                if (audioPlayer.mediaController == null) {
                    return;
                }

                // Each click first resends this player's source to the session and seeks to
                // seekPosition, and only then reads the play state.
                audioPlayer.restorePlayback();

                // Pauses only when the session is playing this player's source. In every other
                // case, including another source playing, it sends play.
                if (audioPlayer.isCurrentSource() && audioPlayer.mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                    Logger2.log("pause");
                    if (audioPlayer.mediaController != null) {
                        audioPlayer.mediaController.getTransportControls().pause();
                    }
                } else {
                    Logger2.log("startPlayback");
                    if (audioPlayer.mediaController != null) {
                        audioPlayer.mediaController.getTransportControls().play();
                    }
                }
                break;
            }
            default: {
                final ExoVideoController controller = (ExoVideoController) owner;
                // The current visibility decides the direction: a hidden control view is shown
                // along with the status view, and a visible one is hidden along with it.
                if (controller.controlView.getVisibility() != View.VISIBLE) {
                    controller.controlView.show();
                    ViewUtils.showViews(controller.statusView);
                } else {
                    controller.controlView.hide();
                    ViewUtils.hideViewsGone(controller.statusView);
                }
                break;
            }
        }
    }

    public final int kind;
    public final Object owner;

    public PlayerClickListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
