package callbacks;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A new account signed in from the sign-in sheet got its messaging token: the token is sent to
 * the server, then the language choice opens.
 */
public final class TokenSuccessCallback implements OnSuccessListener<String> {
    public final DialogSignInContinue dialog;

    public TokenSuccessCallback(DialogSignInContinue dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String token) {
        dialog.new RouteTask(token, dialog::openLanguagesAfterSignIn).execute();
    }
}
