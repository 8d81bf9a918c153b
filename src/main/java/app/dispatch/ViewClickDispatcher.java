/*
 * Handles clicks for several screens by casting target according to kind: sign-in prompts, drawer
 * toggling, explore and invite callbacks, leaving message selection, a profile undo, back and home
 * navigation, and pasting a verification code. The switch has no case 1, so kind 1 reaches the
 * default branch and needs a SignUpEmailVerificationActivity target, as does any kind above 10 or
 * below 0. That branch reads the first clipboard item and fills the code fields when LinkDao
 * accepts the text. Otherwise it shows a long error toast.
 */
package app.dispatch;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.analytics.AppNavigator;
import app.explore.adapter.ExploreAdapter;
import app.feed3.FeedType;
import app.friends.InviteFriendsDialogFragment;
import app.friends.SuccessTagDialog;
import app.notification.NotificationAdapter;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import callbacks.UserLoadCallback;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.result.SearchResultActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import links.LinkDao;

public final class ViewClickDispatcher implements View.OnClickListener {
	/**
	 * Chooses the branch in onClick; target must be the type that branch casts to.
	 */
	public final int kind;
	public final Object target;

	public ViewClickDispatcher(int kind,
	                           Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				UserActivitiesActivity activity = (UserActivitiesActivity) this.target;
				// The dialog is tagged with its class's canonical name in the activity's fragment
				// manager.
				DialogSignInContinue.newInstance().show(activity.getSupportFragmentManager(), DialogSignInContinue.class.getCanonicalName());
				return;
			}

			case 2: {
				HomeActivity activity = (HomeActivity) this.target;
				// Toggles the start drawer: it opens when closed and closes when open.
				boolean isOpen = activity.drawerLayout.isDrawerOpen(GravityCompat.START);
				DrawerLayout drawerLayout = activity.drawerLayout;
				if (!isOpen) {
					drawerLayout.openDrawer(GravityCompat.START);
				} else {
					drawerLayout.closeDrawer(GravityCompat.START);
				}
				return;
			}

			case 3: {
				// The callback comes from the view holder's adapter, not from the holder itself.
				ExploreAdapter.ExploreCallback listener = ((ExploreAdapter.CitiesViewHolder) this.target).adapter.callback;
				listener.onTypeSelected(FeedType.CITIES);
				return;
			}

			case 4: {
				InboxActivity activity = (InboxActivity) this.target;
				AppNavigator.open(activity, SignUpEmailActivity.class);
				return;
			}

			case 5: {
				ConversationActivity activity = (ConversationActivity) this.target;
				// Clearing the selection and putting the main toolbar back in place of the tools
				// toolbar returns the screen from selection mode.
				activity.messageAdapter.clearSelection();
				ViewUtils.show(activity.mainToolbar);
				ViewUtils.hide(activity.toolsToolbar);
				return;
			}

			case 6: {
				SuccessTagDialog dialog = (SuccessTagDialog) this.target;
				dialog.dismiss();
				return;
			}

			case 7: {
				NotificationAdapter.InviteViewHolder holder = (NotificationAdapter.InviteViewHolder) this.target;
				// The invite dialog is shown on the fragment manager held by the holder's adapter.
				new InviteFriendsDialogFragment().showDialog(holder.adapter.fragmentManager);
				return;
			}

			case 8: {
				ProfileUserActivity activity = (ProfileUserActivity) this.target;
				// UndoTask gets a UserLoadCallback built with kind 2 and this activity, and runs
				// on the default AsyncTask executor.
				activity.new UndoTask(new UserLoadCallback(2, activity)).execute(new Void[0]);
				return;
			}

			case 9: {
				SearchResultActivity activity = (SearchResultActivity) this.target;
				activity.onBackPressed();
				return;
			}

			case 10: {
				SignUpActivity activity = (SignUpActivity) this.target;
				AppNavigator.openAsRoot(activity, HomeActivity.class);
				return;
			}

			default: {
				// Paste a verification code from the clipboard
				SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) this.target;
				// A null clip, or one with no items, does nothing and shows no toast;
				// getPrimaryClip is read again for each check.
				if (activity.clipboardManager.getPrimaryClip() != null
						&& activity.clipboardManager.getPrimaryClip().getItemCount() >= 1) {
					CharSequence text = activity.clipboardManager.getPrimaryClip().getItemAt(0).getText();
					// Clip content without text gives null here, which becomes an empty string
					// before validation.
					String code = (text != null ? text : "").toString();
					if (LinkDao.isValidCode(code)) {
						activity.fillCodeFields(code);
					} else {
						AppUtils.showLongToast(activity, activity.getString(R.string.error_verification_invalidcode));
					}
				}
				return;
			}
		}
	}
}
