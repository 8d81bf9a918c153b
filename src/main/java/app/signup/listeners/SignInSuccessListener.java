package app.signup.listeners;

import app.feed2.ImageOrSignInRunnable;
import app.model2.UserProfile;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.Serializable;

// A token callback (dialog + profile).
public final class SignInSuccessListener implements OnSuccessListener<String> {
    public final Object label;
    public final Serializable source;

    public SignInSuccessListener(Object label, Serializable source) {
        this.label = label;
        this.source = source;
    }

    /**
     * label must be the dialog and source the profile.
     */
    @Override
    public final void onSuccess(String token) {
        DialogSignInContinue dialog = (DialogSignInContinue) this.label;
        UserProfile user = (UserProfile) this.source;
        int noValue = DialogSignInContinue.DEFAULT_INDEX;
        // The token is stored on the server, then the runnable built with mode 1 runs.
        DialogSignInContinue.RouteTask fetchTask = dialog.new RouteTask(token, new ImageOrSignInRunnable(dialog, user, 1));
        fetchTask.execute();
    }
}
