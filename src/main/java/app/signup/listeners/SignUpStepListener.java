package app.signup.listeners;

import app.model2.UserProfile;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.google.android.gms.tasks.OnSuccessListener;

// The messaging token of the email sign-up: it is stored on the server, then the screen routes on.
public final class SignUpStepListener implements OnSuccessListener<String> {
    /**
     * target is the verification activity and extra the profile.
     */
    public final Object target;
    public final Object extra;

    public SignUpStepListener(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onSuccess(String code) {
        SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) this.target;
        UserProfile profile = (UserProfile) this.extra;
        int defaultCode = SignUpEmailVerificationActivity.DEFAULT_VALUE;
        // Runs on AsyncTask's default serial executor, unlike the thread-pool tasks elsewhere; the
        // profile is carried in the runnable that routes on.
        activity.new RunnableAsyncTask(code, () -> activity.openNextScreen(profile)).execute(new Void[0]);
    }
}
