/*
 * Bundles an activity, a serializable payload, an extra object and a kind code, so that one
 * Runnable type can later run either of two actions. With kind 0, run casts the payload to a User
 * and starts a follow-toggle task on AsyncTask's thread pool. With any other kind, it casts the
 * fields to the phone-verification screen's types and passes the code to that screen.
 */
package app.navigation;

import android.app.Activity;
import android.os.AsyncTask;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import app.model2.User;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Only 0 is tested, so every other value takes the
     * phone-verification branch.
     */
    public final int kind;

    public final Activity activity;
    public final Serializable payload;
    public final Object extra;

    public DispatchRunnable(Activity activity, Serializable payload, Object extra, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // kind 0 toggles the follow state of a user, any other kind continues the phone verification
        switch (this.kind) {
            case 0: {
                Activity activity = this.activity;
                User user = (User) this.payload;
                p0.a_2<User> callback = (p0.a_2<User>) this.extra;
                // The activity is wrapped in a WeakReference, so the task holds the screen only
                // weakly. Its background call receives null if the screen has already been
                // collected.
                SocialActions.ToggleStateTask toggleStateTask =
                        new SocialActions.ToggleStateTask(new WeakReference<>(activity), user, callback);
                Void[] voidArr = new Void[0];
                toggleStateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, voidArr);
                break;
            }
            default: {
                // The casts require that the creator passed a SignUpPhoneVerificationActivity, a
                // String code and the matching callback type. Any other types throw
                // ClassCastException when run executes, not when the object is built.
                SignUpPhoneVerificationActivity phoneActivity = (SignUpPhoneVerificationActivity) this.activity;
                String code = (String) this.payload;
                com.google.firebase.auth.b_2.a_2 callback = (com.google.firebase.auth.b_2.a_2) this.extra;
                int noFlags = SignUpPhoneVerificationActivity.noFlags;
                phoneActivity.startPhoneVerification(code, callback);
                break;
            }
        }
    }
}
