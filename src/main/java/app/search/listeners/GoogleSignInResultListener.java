/*
 * Completion handler for the auth step after Google sign-in. On success it copies the signed-in
 * user's email, name and photo into the app's stored User, then starts a GoogleLoginTask with the
 * email and the account value the code calls serverAuthCode.
 */
package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import auth.AuthUser;
import logging.Logger2;
import app.model2.User;
import tasks.CompletionListener;
import tasks.TaskResult;

public final class GoogleSignInResultListener implements CompletionListener {
    public final SearchExploreActivity activity;
    public final GoogleSignInAccount account;

    public GoogleSignInResultListener(SearchExploreActivity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onComplete(TaskResult task) {
        SearchExploreActivity activity = this.activity;
        GoogleSignInAccount account = this.account;
        int defaultFlag = SearchExploreActivity.DEFAULT_FLAG;
        activity.getClass();
        Logger2.log("onGoogleSignInResult - Complete");
        try {
            // A failed task, or a null current user, leaves the method without saving anything or
            // starting a login.
            if (task.succeeded()) {
                AuthUser user = activity.firebaseAuth.currentUser;
                if (user != null) {
                    Logger2.log("onGoogleSignInResult - Complete: %s", account.A);
                    User appUser = new User();
                    appUser.email = user.getEmail();
                    appUser.name = user.getDisplayName();
                    // String.valueOf turns a null photo URL into the text "null", so the stored
                    // photo field is never null.
                    appUser.photo = String.valueOf(user.getPhotoUrl());
                    // Saving comes before the GoogleLoginTask, so the new user is already stored
                    // when the task starts.
                    User.saveCurrentUser(activity, appUser);
                    Logger2.log("onGoogleSignInResult - Complete: %s", appUser);
                    String email = user.getEmail();
                    String serverAuthCode = account.A;
                    activity.new GoogleLoginTask(email, serverAuthCode).execute(new Void[0]);
                }
            } else {
                activity.isFinishing();
            }
        } catch (Exception e) {
            Logger2.logError(e);
            e.printStackTrace();
        }
    }
}
