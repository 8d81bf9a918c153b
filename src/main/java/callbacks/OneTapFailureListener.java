package callbacks;

import com.google.android.gms.tasks.OnFailureListener;

import logging.Logger2;

/**
 * Failure of the One Tap sign-in request: the sign-up screen stays as it is and the failure is
 * logged.
 */
public final class OneTapFailureListener implements OnFailureListener {
    public final int kind;

    public OneTapFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        Logger2.logError("onGoogleOneTap - Failure: " + e.getLocalizedMessage());
    }
}
