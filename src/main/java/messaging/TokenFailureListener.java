package messaging;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.android.gms.tasks.OnFailureListener;

import app.util2.DialogFactory;

/**
 * No messaging token for a new account signed in from the sign-in sheet: the language choice
 * opens without it.
 */
public final class TokenFailureListener implements OnFailureListener {
    public final DialogSignInContinue dialog;

    public TokenFailureListener(DialogSignInContinue dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(Exception e) {
        DialogFactory.dismissDialog(dialog.loadingDialog);
        dialog.openLanguagesAfterSignIn();
    }
}
