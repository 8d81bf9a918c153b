/*
 * Completion handler for a Google sign-in through Firebase. On success it builds a User from the
 * signed-in Firebase account, saves it as the current user, and opens the email verification
 * screen with the account email in the extras. A failed task, or one with no current user, does
 * nothing beyond the debug log.
 */
package app.useractivity;

import android.os.Bundle;

import com.google.firebase.auth.FirebaseUser;
import app.logging.Logger;
import app.model2.User;
import app.navigation.Navigator;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

public final class GoogleSignInListener implements OnCompleteListener<com.google.firebase.auth.AuthResult> {

    public final UserActivitiesActivity activity;

    public GoogleSignInListener(UserActivitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<com.google.firebase.auth.AuthResult> task) {
        Logger.debug("onGoogleSignInResult - Complete");
        try {
            if (task.isSuccessful()) {
                // The account comes from the activity's FirebaseAuth instance, not from the task
                // result.
                FirebaseUser account = activity.firebaseAuth.getCurrentUser();
                if (account != null) {
                    Logger.debug("onGoogleSignInResult - Complete: %s", account.toString());
                    User user = new User();
                    user.email = account.getEmail();
                    user.name = account.getDisplayName();
                    // String.valueOf turns a null photo Uri into the text "null".
                    user.photo = String.valueOf(account.getPhotoUrl());
                    // A missing photo is stored as "" instead, as a new User holds it.
                    if (account.getPhotoUrl() == null) {
                        user.photo = "";
                    }
                    // The user is saved before navigation starts.
                    User.saveCurrentUser(activity, user);
                    Logger.debug("onGoogleSignInResult - Complete: %s", user);
                    String emailAddress = account.getEmail();
                    Bundle data = new Bundle();
                    // The next screen reads the email from the extras under this key.
                    data.putString("com.example.hmo.bns.KEY_AUTH_EMAIL", emailAddress);
                    Navigator.startActivityWithExtras(activity, SignUpEmailVerificationActivity.class, data);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            e.printStackTrace();
        }
    }
}
