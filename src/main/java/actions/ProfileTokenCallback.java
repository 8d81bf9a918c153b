package actions;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.gms.tasks.OnFailureListener;

import app.model2.UserProfile;
import app.util2.DialogFactory;

/**
 * No messaging token: the progress dialog is closed and the screen routes on with the profile.
 */
public final class ProfileTokenCallback implements OnFailureListener {
    public final SignUpPhoneVerificationActivity activity;
    public final UserProfile profile;

    public ProfileTokenCallback(SignUpPhoneVerificationActivity activity, UserProfile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public final void onFailure(Exception e) {
        DialogFactory.dismissDialog(activity.progressDialog);
        activity.routeAfterSignIn(profile);
    }
}
