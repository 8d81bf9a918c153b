package app.signup.listeners;

import com.eltelor.presentation.signup.DialogSignInContinue;

public final class DispatchRunnable implements Runnable {
    // 0: open languages from the sign-in dialog
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        DialogSignInContinue dialog = (DialogSignInContinue) this.target;
        int noValue = DialogSignInContinue.DEFAULT_INDEX;
        dialog.openLanguagesAfterSignIn();
    }

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
