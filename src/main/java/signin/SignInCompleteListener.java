package signin;

import android.app.Activity;
import android.os.Bundle;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import app.model2.User;
import app.navigation.Navigator;
import logging.Logger2;

/**
 * Finishes a Google sign-in started from a screen's sidebar (kind 2: the inbox): the Firebase user
 * is stored as the current user and the email verification step opens with its email, as on the
 * notifications screen.
 */
public final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final int kind;
    public final Object target;

    public SignInCompleteListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        InboxActivity activity = (InboxActivity) target;
        Logger2.log("onGoogleSignInResult - Complete");
        try {
            if (!task.isSuccessful()) {
                return;
            }
            FirebaseUser authUser = activity.firebaseAuth.getCurrentUser();
            if (authUser == null) {
                return;
            }
            User user = new User();
            user.email = authUser.getEmail();
            user.name = authUser.getDisplayName();
            user.photo = String.valueOf(authUser.getPhotoUrl());
            // A missing photo is stored as "", as a new User holds it, not as the text "null".
            if (authUser.getPhotoUrl() == null) {
                user.photo = "";
            }
            User.saveCurrentUser(activity, user);
            Bundle bundle = new Bundle();
            bundle.putString("com.example.hmo.bns.KEY_AUTH_EMAIL", authUser.getEmail());
            Navigator.startActivityWithExtras((Activity) activity, SignUpEmailVerificationActivity.class, bundle);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }
}
