/*
 * Handles a failed task on the email verification screen. It dismisses the progress dialog and
 * still opens the next screen with the stored UserProfile.
 */
package app.signup.callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import app.util2.DialogFactory;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.model2.UserProfile;
import app.model.Post;


public final class EmailVerificationCallback implements OnFailureListener {

    public final int type;
    /**
     * activity and data are typed as Object and cast in onFailure. They must be a
     * SignUpEmailVerificationActivity and a UserProfile, or a ClassCastException is thrown.
     */
    public final Object activity;
    public final Object data;


    public EmailVerificationCallback(int type, Object activity, Object data) {
        this.type = type;
        this.activity = activity;
        this.data = data;
    }


    @Override
    public final void onFailure(Exception e) {
        final SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) this.activity;
        final UserProfile data = (UserProfile) this.data;

        DialogFactory.dismissDialog(activity.progressDialog);
        activity.openNextScreen(data);
    }
}
