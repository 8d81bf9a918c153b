/*
 * Shared callback whose owner and arg types depend on the entry point. onConfirm expects a post
 * view holder and a NativeAd and forwards an ad report. onComplete expects a SignUpActivity and a
 * GoogleSignInAccount and finishes Google sign-in through Firebase.
 */
package app.postdetail;

import com.eltelor.R;
import com.eltelor.presentation.signup.SignUpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import app.utils.AppUtils;
import logging.Logger2;
import app.model.User;

import app.comment.ui.AdViewHolder;

public final class SignInCallback implements OnCompleteListener {
    public final Object arg;
    public final Object owner;

    public SignInCallback(Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }

    public void onConfirm() {
        PostDetailAdapter.PostViewHolder holder = (PostDetailAdapter.PostViewHolder) this.owner;
        NativeAd dialogTarget = (NativeAd) this.arg;
        // The report is sent only when the adapter has an ad listener, and it carries the holder's
        // current adapter position.
        AdViewHolder.AdListener adListener = holder.adapter.adListener;
        if (adListener != null) {
            adListener.onReport(dialogTarget, holder.getAdapterPosition());
        }
    }

    @Override
    public void onComplete(Task task) {
        SignUpActivity activity = (SignUpActivity) this.owner;
        GoogleSignInAccount account = (GoogleSignInAccount) this.arg;
        Logger2.log("onGoogleSignInResult - Complete");
        try {
            if (task.isSuccessful()) {
                FirebaseUser fUser = activity.firebaseAuth.getCurrentUser();
                // A successful task with no Firebase user does nothing further.
                if (fUser != null) {
                    Logger2.log("onGoogleSignInResult - Complete: signed in");

                    User user = new User();
                    user.email = fUser.getEmail();
                    user.name = fUser.getDisplayName();
                    // String.valueOf turns a null Uri into the text "null", which the check below
                    // replaces.
                    user.photo = String.valueOf(fUser.getPhotoUrl());
                    // A missing photo is stored as "" instead, as a new User holds it.
                    if (fUser.getPhotoUrl() == null) {
                        user.photo = "";
                    }
                    // The profile is saved locally before SignInTask starts with the Firebase
                    // email and the Google ID token.
                    User.saveUser(activity, user);

                    activity.new SignInTask(fUser.getEmail(), account.getIdToken()).execute();
                }
            } else {
                activity.isFinishing();
                // The failed Firebase sign-in is shown; the screen stays for another try.
                AppUtils.showLongToast(activity, activity.getString(R.string.error_signup_auth));
            }
        } catch (Exception ex) {
            // Any exception is logged and printed and goes no further.
            Logger2.logException(ex);
            ex.printStackTrace();
        }
    }
}
