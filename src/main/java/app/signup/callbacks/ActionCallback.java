package app.signup.callbacks;

import app.tasks.EventRunnable;
import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.android.gms.tasks.OnSuccessListener;

import app.model2.UserProfile;
import app.model.Post;

/**
 * Messaging token of the sign-in sheet: the token is sent to the server, then the sheet routes on
 * with the loaded profile.
 */
public final class ActionCallback implements OnSuccessListener<String> {
    public final int type;
    public final Object first;
    public final Object second;

    public ActionCallback(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    // Starts the sign-in task with the received token
    @Override
    public final void onSuccess(String token) {
        final DialogSignInContinue dialog = (DialogSignInContinue) first;
        final UserProfile post = (UserProfile) second;
        int defaultIndex = DialogSignInContinue.DEFAULT_INDEX;
        dialog.new RouteTask(token,
                new EventRunnable(3, dialog, post))
                .execute();
    }
}
