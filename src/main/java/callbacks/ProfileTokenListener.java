package callbacks;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import app.model2.UserProfile;

/**
 * The messaging token arrived after the phone sign-in loaded the profile: the token is sent to
 * the server, then the screen routes on with the profile.
 */
public final class ProfileTokenListener implements OnSuccessListener<String> {
    public final SignUpPhoneVerificationActivity activity;
    public final UserProfile profile;

    public ProfileTokenListener(SignUpPhoneVerificationActivity activity, UserProfile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public final void onSuccess(String token) {
        activity.new PhoneLookupTask(token, () -> activity.routeAfterSignIn(profile)).execute();
    }
}
