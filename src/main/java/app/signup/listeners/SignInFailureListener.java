/*
 * Each callback casts the two fields in its own way. onResult ignores them and calls onReset on
 * the given Emitter, while onFailure treats target as the sign-in dialog and extra as a
 * UserProfile.
 */
package app.signup.listeners;

import com.eltelor.presentation.signup.DialogSignInContinue;

import app.callbacks.Emitter;
import app.events.ListenerGroup;
import app.model2.UserProfile;
import app.tasks.OnFailureListener;

// Serves two roles: a sign-in failure callback (dialog + profile) or an event passed to an emitter.
public final class SignInFailureListener implements OnFailureListener, ListenerGroup.Listener {

    public final Object target;
    public final Object extra;

    public SignInFailureListener(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onResult(Object emitter) {
        Emitter destination = (Emitter) emitter;
        destination.onReset();
    }

    @Override
    public final void onFailure(Exception exc) {
        DialogSignInContinue dialog = (DialogSignInContinue) this.target;
        UserProfile user = (UserProfile) this.extra;
        int noValue = DialogSignInContinue.NO_VALUE;
        // The exception is neither logged nor shown, and a failed step still navigates on with the
        // profile.
        dialog.navigateAfterSignIn(user);
    }
}
