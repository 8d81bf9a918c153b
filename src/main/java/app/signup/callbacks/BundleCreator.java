package app.signup.callbacks;

import com.eltelor.presentation.signup.SignUpActivity;
import com.google.android.gms.tasks.OnFailureListener;

import logging.Logger2;

/**
 * Failure of the One Tap sign-in request of the sign-up screen: the screen stays as it is and the
 * failure is logged.
 */
public final class BundleCreator implements OnFailureListener {

    public final int type;


    public BundleCreator(int type) {
        this.type = type;
    }


    @Override
    public final void onFailure(Exception e) {
        int flag = SignUpActivity.defaultState;
        Logger2.debug("startOneTapSignIn: addOnFailureListener");
        e.printStackTrace();
    }
}
