/*
 * Defers sending a verification code. The code fixed at construction is passed to the phone
 * verification activity's sendVerificationCode when the runnable runs.
 */
package app.signup.listeners;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

public final class SubmitCodeRunnable implements Runnable {

    public final SignUpPhoneVerificationActivity activity;
    public final String code;

    public SubmitCodeRunnable(SignUpPhoneVerificationActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void run() {
        SignUpPhoneVerificationActivity activity = this.activity;
        String code = this.code;
        int noFlags = SignUpPhoneVerificationActivity.noFlags;
        activity.sendVerificationCode(code);
    }
}
