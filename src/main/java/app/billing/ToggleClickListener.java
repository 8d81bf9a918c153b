/*
 * Handles clicks by kind. Kind 0 selects the yearly billing period, 1 dismisses a reactions
 * dialog, 2 opens email sign-up from the inbox, and any other kind toggles the volume of a YouTube
 * player shown fullscreen and updates its icon.
 */
package app.billing;

import android.view.View;

import app.reactions.ReactionsDialogFragment;
import app.billing2.SubscriptionPlan;
import com.eltelor.R;
import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import app.navigation.Navigator;
import app.postvideo.YouTubePlayerController;
import video.VideoAudioState;
import app.fullscreen.FullscreenHolder;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public ToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((BillingActivity) target).updateButtons(SubscriptionPlan.PeriodType.YEARLY);
                break;
            case 1:
                ((ReactionsDialogFragment) target).dismiss();
                break;
            case 2:
                ((InboxActivity) target).getClass();
                Navigator.startActivitySafe((InboxActivity) target, SignUpEmailActivity.class);
                break;
            default:
                // The holder's controller must carry a YouTubePlayerController as its target, or
                // the cast throws.
                YouTubePlayerController controller = (YouTubePlayerController) ((FullscreenHolder) target).controller.target;
                final VideoAudioState videoAudioState = VideoAudioState.ON;

                // With a player present, OFF becomes ON and ON becomes OFF. Any other state, or a
                // missing player, leaves volumeState unchanged.
                if (controller.youTubePlayer != null) {
                    if (controller.volumeState == VideoAudioState.OFF) {

                        controller.setVolumeControl(videoAudioState);
                    } else if (controller.volumeState == VideoAudioState.ON) {
                        controller.setVolumeControl(VideoAudioState.OFF);
                    }
                }
                // The icon follows volumeState as it stands after the toggle: ON shows the
                // volume-up icon, and anything else shows the volume-off icon.
                if (controller.volumeState == videoAudioState)
                    ((FullscreenHolder) target).volumeIcon.setImageResource(R.drawable.ic_round_volume_up_24);
                else
                    ((FullscreenHolder) target).volumeIcon.setImageResource(R.drawable.ic_round_volume_off_24);
        }
    }
}
