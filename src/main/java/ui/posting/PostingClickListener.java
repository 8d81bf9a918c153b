package ui.posting;

import android.view.View;

import app.callbacks.ContactsCallbacks;
import app.util.TimeUtil;

import com.eltelor.presentation.posting.PostingActivity;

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
        // The default, of another app version, stands beside it as VideoLikeSignInClickListener.
        switch (action) {
            case 0: {
                PollDurationDialog dialog = (PollDurationDialog) target;
                // The duration is committed only when a listener is set and the dialog is added
                // and not being removed. Otherwise the click does nothing.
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
        }
    }
}
