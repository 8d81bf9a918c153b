/*
 * Sends a click to one of ten actions chosen by the action code, each on a different target:
 * closing the report dialog, opening a feed type, closing the sticker panel, dismissing the invite
 * dialog, going to sign-up, sending a comment, going back from a source profile, picking a birth
 * date, opening the ticket form, or showing a helper dialog on the video player. The caller must
 * pass a target of the type the chosen branch casts to, or onClick throws ClassCastException.
 * Codes outside 0 to 8, negative ones included, reach the default branch and need a
 * VideoPlayerActivity.
 */
package app.dialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.ticket.TicketFormFragment;
import com.eltelor.presentation.video.VideoPlayerActivity;

import app.analytics.AppNavigator;
import app.comment3.CommentFormSheet;
import app.explore.adapter.ExploreAdapter;
import app.explore.adapter.FollowingFeedFragment;
import app.feed3.FeedType;
import app.friends.InviteFriendsDialogFragment;
import app.profile2.BirthDateSetListener;
import app.utils.ViewUtils;
import callbacks.ActionCallback;

import java.util.Calendar;

import app.utils.DialogHelper;

public final class ReportClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ReportClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                // ReportReasonDialog wires its cancel button to this action.
                ReportReasonDialog dialog = (ReportReasonDialog) target;
                dialog.dismiss();
                return;
            }
            case 1: {
                // Assumes the adapter's listener is a FollowingFeedFragment.ExploreOpenListener;
                // any other listener type throws ClassCastException.
                ExploreAdapter.ExploreCallback listener =
                        ((ExploreAdapter.TopicsViewHolder) target).adapter.callback;
                ((FollowingFeedFragment.ExploreOpenListener) listener).onTypeSelected(FeedType.CLOUD_TOPICS);
                return;
            }
            case 2: {
                ConversationActivity activity = (ConversationActivity) target;
                // Sticker-panel counterpart of the GIF and big-emoji close buttons.
                ViewUtils.hide(activity.stickersLayout, activity.parentEmojisLayout);
                ViewUtils.show(activity.messageInputLayout);
                return;
            }
            case 3: {
                InviteFriendsDialogFragment fragment = (InviteFriendsDialogFragment) target;
                fragment.dismiss();
                return;
            }
            case 4: {
                NotificationsActivity activity = (NotificationsActivity) target;
                AppNavigator.startActivityWithTransition(activity, SignUpActivity.class);
                return;
            }
            case 5: {
                CommentFormSheet sheet = (CommentFormSheet) target;
                sheet.sendComment();
                return;
            }
            case 6: {
                ProfileSourceActivity activity = (ProfileSourceActivity) target;
                activity.onBackPressed();
                return;
            }
            case 7: {
                ProfileEditActivity activity = (ProfileEditActivity) target;
                // The picker opens on today's date, taken from the device calendar and time zone.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // The new dialog is stored on the activity, and BirthDateSetListener receives the
                // chosen date. The next step performs a click on the DatePicker's first touchable
                // view, which throws IndexOutOfBoundsException if there is none.
                activity.datePickerDialog = new DatePickerDialog(activity, new BirthDateSetListener(activity), year, month, day);
                ((View) activity.datePickerDialog.getDatePicker().getTouchables().get(0)).performClick();
                // users must be at least 13 years old
                Calendar maxDate = Calendar.getInstance();
                // Calendar.add moves back 13 years from now while keeping month and day, so any
                // date after that same day 13 years ago cannot be picked.
                maxDate.add(Calendar.YEAR, -13);
                activity.datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                activity.datePickerDialog.show();
                try {
                    // getButton only returns the buttons once show() has created them, so the
                    // coloring must follow show(). Any failure here leaves the default colors.
                    activity.datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    activity.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                } catch (Exception e) {
                    // ignore
                }
                return;
            }
            case 8: {
                TicketActivity activity = (TicketActivity) target;
                // activity.ticket must be set before this click; its id reaches TicketFormFragment
                // through the bundle key.
                int ticketId = activity.ticket.id;
                TicketFormFragment fragment = new TicketFormFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("com.example.hmo.bns.KEY_TICKET_BUNDLE", ticketId);
                fragment.setArguments(bundle);
                fragment.showDialog(activity.getSupportFragmentManager());
                return;
            }
            default: {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                // Reached by every code not listed above. The activity supplies both the context
                // and the fragment manager for DialogHelper.
                DialogHelper.show(activity, activity.getSupportFragmentManager(), new ActionCallback(4, activity));
            }
        }
    }
}
