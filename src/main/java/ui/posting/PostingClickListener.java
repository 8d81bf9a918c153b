package ui.posting;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.ContactsCallbacks;
import app.navigation.SignOutHelper;
import app.ui.profile.ActionRunnable;
import app.util.TimeUtil;

import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;

public final class PostingClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PostingClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // action selects the target's type. A target of any other type throws ClassCastException
        // on click.
        switch (action) {
            case 0: {
                PollDurationDialog dialog = (PollDurationDialog) target;
                // The duration is committed only when a listener is set, z() is true and Z is
                // false. Otherwise the click does nothing.
                if (dialog.listener != null && dialog.isAdded() && !dialog.isRemoving()) {
                    // The long literals make each product long. Example: 1 day, 2 hours and 30
                    // minutes gives 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000 ms.
                    long daysMillis = dialog.dayPicker.getValue() * 24 * 60 * 60 * 1000L;
                    long hoursMillis = dialog.hourPicker.getValue() * 60 * 60 * 1000L + daysMillis;
                    long durationMillis = dialog.minutePicker.getValue() * 60 * 1000L + hoursMillis;
                    PostingActivity postingActivity = (PostingActivity) ((ContactsCallbacks) dialog.listener).target;
                    // The listener's target must be a PostingActivity. The duration and its
                    // formatted label are stored there.
                    postingActivity.ttlMillis = durationMillis;
                    postingActivity.pollDurationText.setText(TimeUtil.formatDuration(postingActivity, durationMillis));
                    dialog.dismiss();
                }
                return;
            }
            default: {
                FragmentActivity playerActivity = (VideoPlayerActivity) target;
                int code = VideoPlayerActivity.ZERO;
                // The ActionRunnable runs through runIfSignedIn with the c0() value.
                SignOutHelper.runIfSignedIn(playerActivity, playerActivity.getSupportFragmentManager(),
                        new ActionRunnable(1, playerActivity));
                return;
            }
        }
    }
}
