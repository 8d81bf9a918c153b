/*
 * Finishes a Google sign-in step once the auth task completes. On success with a current user, it
 * saves a User built from that user's email, name and photo URL, then starts an EmailSignUpTask
 * with the email and the Google account's id token. On failure it dismisses the loading dialog
 * unless the activity is finishing. Any exception along the way also dismisses the dialog and is
 * logged.
 */
package app.signup.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import app.util2.DialogFactory;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.model.User;

import app.logging.Logger2;

public final class GoogleSignInCompleteListener implements OnCompleteListener<AuthResult> {

    public final DialogSignInContinue dialog;
    public final GoogleSignInAccount account;


    public GoogleSignInCompleteListener(DialogSignInContinue dialog, GoogleSignInAccount account) {
        this.dialog = dialog;
        this.account = account;
    }


    @Override
    public final void onComplete(Task<AuthResult> task) {
        final DialogSignInContinue dialog = this.dialog;
        final GoogleSignInAccount account = this.account;

        int defaultIndex = DialogSignInContinue.DEFAULT_INDEX;

        Logger2.info("onGoogleSignInResult - Complete");
        try {
            if (task.isSuccessful()) {
                // The user is read from the dialog's FirebaseAuth, not from the task result. If it
                // is null, nothing further happens.
                FirebaseUser firebaseUser = dialog.firebaseAuth.getCurrentUser();
                if (firebaseUser != null) {
                    Logger2.info("onGoogleSignInResult - Complete: signed in");

                    final User user = new User();
                    user.email = firebaseUser.getEmail();
                    user.name = firebaseUser.getDisplayName();
                    // A missing photo URL is stored as an empty string, not null.
                    user.photo = firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : "";

                    // The user is saved before the sign-up task is started.
                    User.saveUser(dialog.requireContext(), user);
                    Logger2.info("onGoogleSignInResult - Complete: " + user);
                    dialog.new EmailSignUpTask(firebaseUser.getEmail(), account.getIdToken())
                            .execute();

                }
            } else {
                // The dialog is left alone while the host activity is finishing.
                if (!dialog.requireActivity().isFinishing()) {
                    DialogFactory.dismissDialog(dialog.loadingDialog);
                }
            }
        } catch (Exception e) {
            DialogFactory.dismissDialog(dialog.loadingDialog);
            Logger2.error(e);
            e.printStackTrace();
        }
    }
}
