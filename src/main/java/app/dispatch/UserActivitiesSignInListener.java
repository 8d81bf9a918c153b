package app.dispatch;

import android.os.Bundle;

import app.analytics.AppNavigator;
import app.model.AuthAccount;

import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

/**
 * Completes a Google sign-in from the user-activities screen: saves the signed-in account and opens
 * the email verification screen. The uc.d_2 (task completion) method of the merged
 * CallbackDispatcher2: a listener of another app version (a UserActivitiesActivity with a
 * firebaseAuth field); no code in the checkout registers it, so it stands here, out of the build.
 */
public final class UserActivitiesSignInListener implements uc.d_2 {
	public final Object target;

	public UserActivitiesSignInListener(Object target) {
		this.target = target;
	}

	@Override
	public final void g(uc.i_2 task) {
		UserActivitiesActivity activity = (UserActivitiesActivity) this.target;
		pi.a_2.a("onGoogleSignInResult - Complete");
		try {
			if (task.r()) {
				bf.o_2 firebaseUser = activity.firebaseAuth.f;
				// A successful task with no current user skips saving and navigation without any
				// message.
				if (firebaseUser != null) {
					pi.a_2.a("onGoogleSignInResult - Complete: %s", firebaseUser.toString());
					AuthAccount account = new AuthAccount();
					account.email = firebaseUser.G0();
					account.name = firebaseUser.F0();
					account.photoUrl = String.valueOf(firebaseUser.J0());
					// The account is saved before navigating. The email also travels as an extra
					// under KEY_AUTH_EMAIL.
					AuthAccount.save(activity, account);
					pi.a_2.a("onGoogleSignInResult - Complete: %s", account);
					String email = firebaseUser.G0();
					Bundle extras = new Bundle();
					extras.putString("com.example.hmo.bns.KEY_AUTH_EMAIL", email);
					AppNavigator.openWithExtras(activity, SignUpEmailVerificationActivity.class, extras);
				}
			} else {
				activity.isFinishing();
			}
		} catch (Exception e) {
			pi.a_2.b(e);
			e.printStackTrace();
		}
	}
}
