/*
 * Finishes a Google sign-in inside the sign-in dialog. When the task succeeds and the dialog's
 * auth has a current user, it saves a User built from that user and starts the dialog's SignInTask
 * on the thread pool. A failed task or a thrown exception dismisses the dialog's progress dialog.
 */
package app.signup.listeners;

import android.os.AsyncTask;

import app.auth.AuthUser;
import app.logging.Logger2;
import app.model2.User;
import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.utils.DialogHelper;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class GoogleSignInCompleteListener implements OnCompleteListener {

    public final DialogSignInContinue dialog;
    public final GoogleSignInAccount account;

    public GoogleSignInCompleteListener(DialogSignInContinue dialog, GoogleSignInAccount account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public final void onComplete(Task task) {
        DialogSignInContinue dialog = this.dialog;
        GoogleSignInAccount account = this.account;
        int noValue = DialogSignInContinue.NO_VALUE;
        Logger2.log("onGoogleSignInResult - Complete");
        try {
            if (task.isSuccessful()) {
                GoogleSignInAccount googleAccount = account;
                AuthUser firebaseUser = dialog.firebaseAuth.currentUser;
                // A successful task with no current user does nothing more, and the progress
                // dialog stays up.
                if (firebaseUser != null) {
                    Logger2.log("onGoogleSignInResult - Complete: %s", googleAccount.A);
                    User user = new User();
                    user.email = firebaseUser.getEmail();
                    user.name = firebaseUser.getDisplayName();
                    user.photoUrl = String.valueOf(firebaseUser.getPhotoUrl());
                    // Saving happens before the sign-in task is created.
                    User.saveCurrentUser(dialog.e0(), user);
                    Logger2.log("onGoogleSignInResult - Complete: %s", user);
                    String email = firebaseUser.getEmail();
                    String password = googleAccount.A;
                    DialogSignInContinue.SignInTask signInTask = dialog.new SignInTask(email, password);
                    // Runs on the shared thread pool rather than the default serial executor, so
                    // it does not wait behind other AsyncTasks.
                    signInTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            } else if (!dialog.d0().isFinishing()) {
                DialogHelper.dismissSafely(dialog.progressDialog);
            }
        } catch (Exception e) {
            // An exception from any step above also dismisses the progress dialog, and then the
            // exception is logged.
            DialogHelper.dismissSafely(dialog.progressDialog);
            Logger2.logError(e);
        }
    }
}
