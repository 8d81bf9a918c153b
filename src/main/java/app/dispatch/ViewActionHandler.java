/*
 * Handles a click by casting target to the screen or dialog that kind names, and does nothing for
 * kinds outside 0 to 5. Most branches only navigate, go back or dismiss. Kind 5 checks a support
 * ticket form and submits it on a background pool.
 */
package app.dispatch;

import android.os.AsyncTask;
import android.view.View;

import app.analytics.AppNavigator;
import app.feed3.FeedType;
import app.utils.AppUtils;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.support.tickets.TicketFormDialog;


import sheets.SheetDialog;

public final class ViewActionHandler implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public ViewActionHandler(int kind,
	                         Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				UserActivitiesActivity activity = (UserActivitiesActivity) this.target;
				AppNavigator.open(activity, SignUpEmailActivity.class);
				return;
			}

			case 1: {
				SheetDialog dialog = (SheetDialog) this.target;
				dialog.dismiss();
				return;
			}

			case 2: {
				// Here target is the HomeActivity task object, and the activity comes from its
				// outer field.
				HomeActivity activity = ((HomeActivity.ForYouUsersTask) this.target).outer;
				AppNavigator.openFeed(activity, FeedType.USERS_TO_FOLLOW);
				return;
			}

			case 3: {
				ProfileEditActivity activity = (ProfileEditActivity) this.target;
				activity.onBackPressed();
				return;
			}

			case 4: {
				SignUpActivity activity = (SignUpActivity) this.target;
				// The keyboard is hidden before the privacy page opens.
				AppUtils.hideKeyboard(activity);
				AppNavigator.openUrl(activity, "https://app.example/privacy/");
				return;
			}

			case 5: {
				TicketFormDialog dialog = (TicketFormDialog) this.target;
				String message = dialog.commentInput.getText().toString();
				// A ticket needs either text or at least one photo
				if (message.isEmpty() && dialog.attachmentsAdapter.items.isEmpty()) {
					AppUtils.showShortToast(dialog.requireContext(), dialog.getString(R.string.label_help_add_something));
				} else {
					// THREAD_POOL_EXECUTOR lets the submission run alongside other AsyncTasks
					// rather than queue on the default serial executor. The adapter's own items
					// list is passed to the task.
					dialog.new SubmitTicketTask(message, dialog.attachmentsAdapter.items)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
				return;
			}

			default:
				return;
		}
	}
}
