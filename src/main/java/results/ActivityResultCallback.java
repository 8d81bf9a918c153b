package results;

import android.content.IntentSender;

import com.eltelor.presentation.signup.SignUpActivity;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnSuccessListener;

import logging.Logger2;

/**
 * Result listener. Kind 5: the One Tap request of the sign-up screen succeeded, so its sign-in
 * intent is started; the result comes back to onActivityResult under request code 1.
 */
public final class ActivityResultCallback implements OnSuccessListener<BeginSignInResult> {
    public final int kind;
    public final Object target;

    public ActivityResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(BeginSignInResult result) {
        SignUpActivity activity = (SignUpActivity) target;
        try {
            activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(), 1, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Logger2.logError("onGoogleOneTap - Exception: " + e.getLocalizedMessage());
        }
    }
}
