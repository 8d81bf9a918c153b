package app.adapters;

import android.view.View;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

import app.feed.DialogFactory;
import model.UserProfile;

import app.navigation.SignOutHelper;

/**
 * Hands a dialog for the shown profile to SignOutHelper.runIfSignedIn. Kind 2 of the merged
 * app.adapters.ActionClickListener: a listener of another app version (it names app.feed.DialogFactory
 * and model.UserProfile, which this checkout lacks); no code in the checkout constructs that kind, so
 * it stands here, out of the build.
 */
public final class ProfileDialogClickListener implements View.OnClickListener {
	public final Object payload;
	public final Object target;

	public ProfileDialogClickListener(ProfileUserActivity target, Object payload) {
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View v) {
		ProfileUserActivity holder = (ProfileUserActivity) target;
		UserProfile profile = (UserProfile) payload;
		// The dialog is not shown here; it is handed to SignOutHelper.runIfSignedIn.
		SignOutHelper.runIfSignedIn(holder, holder.c0(), new DialogFactory(holder, 1, profile));
	}
}
