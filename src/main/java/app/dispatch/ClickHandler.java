/*
 * Dispatches a View click to one of eight actions, chosen by an index fixed at construction, with
 * the target cast to the type each case expects. The actions open the topic settings screen,
 * validate a report reason, follow a source, pick an image, go back, show a ticket menu and like a
 * video. Cases 2 and 7 pass their work as a lambda to DialogHelper.show, so the work happens only
 * when that helper invokes it. Negative indices fall to the default branch and do nothing.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AppNavigator;
import app.ui.BaseActivity;
import app.dialog.ImagePickerDialogFragment;
import app.dialog.ReportReasonDialog;
import app.utils.DialogHelper;
import app.ticket.TicketCallbacks;
import app.model.ticket.Ticket;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.signup.SignUpPhoneActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.tickets.TicketMenuDialog;
import com.eltelor.presentation.support.tickets.TicketsActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

/**
 * Generic click listener that holds a target and an integer selector.
 * Forwards onClick to the target based on the case index.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int caseIndex;

    public ClickHandler(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The index must match the target's type. Every value above 7 is handled as a
        // no-op.
        switch (caseIndex) {
            case 0:
                // The target is a topics load task, and its outer activity is what launches the
                // topic settings screen.
                UserActivitiesActivity activity0 = ((UserActivitiesActivity.TopicsLoadTask) target).outer;
                AppNavigator.startActivityWithTransition(activity0, SettingTopicsActivity.class);
                break;
            case 1:
                ReportReasonDialog dialog1 = (ReportReasonDialog) target;
                // Any exception from the reason check or from the listener is swallowed here, so a
                // failure leaves the dialog unchanged and is not reported.
                try {
                    EditText editText = dialog1.reasonInput;
                    // With no input view the click does nothing.
                    if (editText != null) {
                        // Trimming first makes input of only spaces, such as "  ", count as empty,
                        // so it shows the required error instead of reaching the listener.
                        String reason = editText.getText().toString().trim();
                        if (reason.isEmpty()) {
                            dialog1.reasonLayout.setError(dialog1.getString(R.string.label_required));
                        } else {
                            dialog1.listener.onReasonSelected(reason);
                        }
                    }
                } catch (Exception ex) {
                    // ignore
                }
                break;
            case 2:
                FragmentActivity activity2 = (ProfileSourceActivity) target;
                // The follow task, started with true, is built only inside the lambda, so no task
                // exists unless DialogHelper.show runs the callback.
                DialogHelper.show(activity2, activity2.getSupportFragmentManager(), () -> ((ProfileSourceActivity) activity2).new FollowTask(true).execute());
                break;
            case 3:
                FragmentActivity activity3 = (ProfileEditActivity) target;
                new ImagePickerDialogFragment()
                        .showDialog(activity3.getSupportFragmentManager());
                break;
            case 4:
                BaseActivity activity4 = (SignUpPhoneActivity) target;
                activity4.onBackPressed();
                break;
            case 5:
                TicketActivity activity5 = (TicketActivity) target;
                Ticket ticket = activity5.ticket;
                TicketMenuDialog menu = new TicketMenuDialog();
                Bundle args = new Bundle();
                args.putSerializable("com.example.hmo.bns.KEY_TICKET_BUNDLE", ticket);
                menu.setArguments(args);
                menu.listener = new TicketCallbacks(activity5);
                FragmentManager fragmentManager = activity5.getSupportFragmentManager();
                // The menu is a new instance on this path, so isAdded() is false and it is shown,
                // tagged with its class's canonical name.
                if (!menu.isAdded()) {
                    menu.show(fragmentManager, menu.getClass().getCanonicalName());
                }
                break;
            case 6:
                TicketsActivity activity6 = (TicketsActivity) target;
                activity6.onBackPressed();
                break;
            case 7:
                FragmentActivity activity7 = (VideoPlayerActivity) target;
                // The like is toggled through the tracker first, and only then are the reaction
                // buttons refreshed from the same post, so they show the toggled state.
                DialogHelper.show(activity7, activity7.getSupportFragmentManager(), () -> { VideoPlayerActivity video = (VideoPlayerActivity) activity7; video.tracker.toggleLike(video.post); video.updateReactionButtons(video.post); });
                break;
            default:
                break;
        }
    }
}
