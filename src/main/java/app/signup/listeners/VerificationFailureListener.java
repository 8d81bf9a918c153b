/*
 * Failure callback for an email verification step. It holds the verification activity and a
 * profile captured at construction.
 */
package app.signup.listeners;

import app.model2.UserProfile;
import app.tasks.OnFailureListener;
import app.utils.DialogHelper;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

// Dismisses the progress dialog and continues with the profile after a failure.
public final class VerificationFailureListener implements OnFailureListener {

    public final SignUpEmailVerificationActivity activity;
    public final UserProfile phone;

    public VerificationFailureListener(SignUpEmailVerificationActivity activity, UserProfile phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onFailure(Exception exc) {
        SignUpEmailVerificationActivity activity = this.activity;
        UserProfile phone = this.phone;
        // The exception is ignored. The progress dialog is dismissed first, and then
        // routeAfterAuth continues with the stored profile, so a failure does not halt the flow.
        DialogHelper.dismissSafely(activity.progressDialog);
        activity.routeAfterAuth(phone);
    }
}
