/*
 * When a sign-up task fails, dismisses the activity's progress dialog and still routes onward
 * through routeAfterSignIn with the stored UserProfile.
 */
package app.signup.callbacks;

import app.util2.DialogFactory;

import com.eltelor.presentation.signup.SignUpActivity;

import app.model2.UserProfile;
import app.model.Post;

public final class SignUpFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final SignUpActivity activity;
    /**
     * The profile captured at construction; it is used for routing even though the task failed.
     */
    public final UserProfile user;


    public SignUpFailureListener(SignUpActivity activity, UserProfile user) {
        this.activity = activity;
        this.user = user;
    }


    @Override
    public final void onFailure(Exception e) {
        final SignUpActivity activity = this.activity;
        final UserProfile user = this.user;

        DialogFactory.dismissDialog(activity.progressDialog);
        activity.routeAfterSignIn(user);
    }
}
