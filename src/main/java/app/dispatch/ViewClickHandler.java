/*
 * Dispatches clicks by kind to sign-in, navigation and dialog actions, casting target to the
 * screen, task or view holder that branch uses. Kind 0 starts Google sign-in: it builds options
 * asking for an ID token and the email, shows the activity's loading dialog, then starts the
 * sign-in Intent for a result. Kind 2 either goes straight home or runs a sign-in task, and kind 3
 * opens a username editor filled with the profile's slug.
 */
package app.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.AppNavigator;
import app.utils.AppUtils;
import app.dialog.MultiImagePickerDialogFragment;
import app.feed3.FeedType;
import app.model.User;
import app.util2.DialogFactory;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.profile.user.EditUsernameDialog;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.support.tickets.TicketFormDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.input.ActionCallback;


public final class ViewClickHandler
		implements View.OnClickListener {
	/**
	 * Chooses the branch in onClick; target must be the type that branch casts to.
	 */
	public final int kind;
	public final Object target;

	public ViewClickHandler(int kind,
	                        Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				UserActivitiesActivity activity = (UserActivitiesActivity) this.target;
				// The ID token is requested for the web client id in resources, alongside the
				// email.
				GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestIdToken(activity.getString(R.string.default_web_client_id))
						.requestEmail()
						.build();
				Intent intent = GoogleSignIn.getClient(activity, options).getSignInIntent();
				DialogFactory.showDialog(activity.loadingDialog);
				// 9001 is the request code the activity's onActivityResult must match to pick up
				// the sign-in result.
				activity.startActivityForResult(intent, 9001);
				return;
			}

			case 1: {
				// Here target is the HomeActivity task object, and the activity comes from its
				// outer field.
				HomeActivity activity = ((HomeActivity.TopicsToFollowTask) this.target).outer;
				AppNavigator.open(activity, SettingTopicsActivity.class);
				return;
			}

			case 2: {
				LanguagesActivity activity = (LanguagesActivity) this.target;
				// authAction 3 opens HomeActivity through openAsRoot; every other value runs
				// SignInTask instead.
				if (activity.authAction == 3) {
					AppNavigator.openAsRoot(activity, HomeActivity.class);
				} else {
					activity.new SignInTask().execute(new Void[0]);
				}
				return;
			}

			case 3: {
				ProfileUserActivity activity = (ProfileUserActivity) this.target;
				app.model.Post user = activity.user;
				// With no loaded user nothing opens. Otherwise the slug goes to the dialog under
				// the KEY_USER_NAME argument.
				if (user != null) {
					String username = user.slug;
					EditUsernameDialog dialog = new EditUsernameDialog();
					Bundle args = new Bundle();
					args.putString("com.example.hmo.bns.KEY_USER_NAME", username);
					dialog.setArguments(args);
					dialog.show(activity.getSupportFragmentManager(), EditUsernameDialog.class.getCanonicalName());
				}
				return;
			}

			case 4: {
				SearchExploreActivity activity = (SearchExploreActivity) this.target;
				AppNavigator.open(activity, SignUpEmailActivity.class);
				return;
			}

			case 5: {
				// The adapter's eventHandler must also implement ActionCallback, or the cast that
				// follows throws.
				SearchResultsAdapter.SearchListener listener = ((SearchResultsAdapter.CitiesViewHolder) this.target).adapter.eventHandler;
				((ActionCallback) listener).openExploreMore(FeedType.CITIES);
				return;
			}

			case 6: {
				SignUpActivity activity = (SignUpActivity) this.target;
				AppUtils.hideKeyboard(activity);
				// The keyboard is hidden before the terms page opens.
				AppNavigator.openUrl(activity, "https://app.example/tos");
				return;
			}

			case 7: {
				TicketFormDialog dialog = (TicketFormDialog) this.target;
				// The picker is shown on the ticket dialog's parent fragment manager, not a child
				// one.
				new MultiImagePickerDialogFragment().showDialog(dialog.getParentFragmentManager());
				return;
			}

			// Every kind from 8 up, and any negative kind, lands here and does nothing.
			default:
				return;
		}
	}
}
