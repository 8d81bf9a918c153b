package app.signup.listeners;

import com.eltelor.presentation.signup.DialogSignInContinue;

import app.model2.UserProfile;
import com.google.android.gms.tasks.OnFailureListener;

// A sign-in failure callback (dialog + profile).
public final class SignInFailureListener implements OnFailureListener {

    public final Object target;
    public final Object extra;

    public SignInFailureListener(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    /**
     * The exception is neither logged nor shown; the flow still navigates on with the stored
     * profile.
     */
    @Override
    public final void onFailure(Exception exc) {
        DialogSignInContinue dialog = (DialogSignInContinue) this.target;
        UserProfile user = (UserProfile) this.extra;
        int noValue = DialogSignInContinue.DEFAULT_INDEX;
        dialog.handleSignInResponse(user);
    }
}
