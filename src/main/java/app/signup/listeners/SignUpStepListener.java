/*
 * Reuses target and extra across three callbacks that cast them differently. onResult calls
 * onReady on the given Emitter, onSuccess checks an email code together with a profile, and
 * onComplete dispatches a stored Intent. Only the callback that matches the constructed pair may
 * run; any other fails on its cast.
 */
package app.signup.listeners;

import android.content.Intent;

import androidx.fragment.app.i1_2;

import app.callbacks.Emitter;
import app.events.ListenerGroup;
import app.messaging.IntentDispatcher;
import app.model2.UserProfile;
import app.tasks.OnCompleteListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

// Serves three roles; the field types depend on which callback is invoked.
public final class SignUpStepListener implements OnSuccessListener, ListenerGroup.Listener, OnCompleteListener {

    public final Object target;
    public final Object extra;

    public SignUpStepListener(Object target, Object extra) {
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onResult(Object emitter) {
        Emitter destination = (Emitter) emitter;
        destination.onReady();
    }

    @Override
    public final void onSuccess(Object code) {
        SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) this.target;
        UserProfile profile = (UserProfile) this.extra;
        String codeStr = (String) code;
        int defaultCode = SignUpEmailVerificationActivity.DEFAULT_CODE;
        // The received code starts a CheckCodeTask on the default executor, together with an i1_2
        // built from the activity, 2 and the profile.
        activity.new CheckCodeTask(codeStr, new i1_2(activity, 2, profile)).execute(new Void[0]);
    }

    @Override
    public final void onComplete(Task task) {
        IntentDispatcher intent = (IntentDispatcher) this.target;
        Intent intentToDispatch = (Intent) this.extra;
        int constant = IntentDispatcher.DEFAULT_VALUE;
        // The task's outcome is not checked; the intent is dispatched whether the task succeeded
        // or failed.
        intent.dispatch(intentToDispatch);
    }
}
