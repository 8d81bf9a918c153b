package app.search.listeners;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import app.utils.AppUtils;

/**
 * Receives the search screen's Firebase sign-in result: onComplete reads activity as a
 * SearchExploreActivity and account as a GoogleSignInAccount. The library members that R8 had
 * merged in stand beside it in MergedLibraryCallbacks.
 */
public final class GoogleSignInCallback implements OnCompleteListener {
    public final int kind;
    public final Object activity;
    public final Object account;

    public GoogleSignInCallback(int kind, Object activity, Object account) {
        this.kind = kind;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onComplete(Task p0) {
        final SearchExploreActivity activity = (SearchExploreActivity) this.activity;
        final GoogleSignInAccount account = (GoogleSignInAccount) this.account;
        final Task task = p0;
        app.logging.Logger2.log("onGoogleSignInResult - Complete");
        try {
            // Nothing is saved if the task failed or currentUser is null.
            if (task.isSuccessful()) {
                FirebaseUser user = activity.firebaseAuth.getCurrentUser();
                if (user != null) {
                    app.logging.Logger2.log("onGoogleSignInResult - Complete");
                    // Save user
                    app.model.User u = new app.model.User();
                    u.email = user.getEmail();
                    u.name = user.getDisplayName();
                    // String.valueOf turns a null photo URL into the text "null", not a null
                    // reference.
                    u.photo = String.valueOf(user.getPhotoUrl());
                    // A missing photo is stored as "" instead, as a new User holds it.
                    if (user.getPhotoUrl() == null) {
                        u.photo = "";
                    }
                    app.model.User.saveUser(activity, u);
                    app.logging.Logger2.log("onGoogleSignInResult - Complete: %s", u);
                    activity.new EmailSignInTask(user.getEmail(), account.getIdToken()).execute(new Void[0]);
                }
            } else {
                activity.isFinishing();
                // The failed Firebase sign-in is shown; the screen stays for another try.
                AppUtils.showLongToast(activity, activity.getString(R.string.error_signup_auth));
            }
        } catch (Exception e) {
            app.logging.Logger2.error(e);
            e.printStackTrace();
        }
    }
}
