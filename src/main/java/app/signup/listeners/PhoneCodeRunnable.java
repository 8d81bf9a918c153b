/*
 * Defers code verification. The phone and verification id fixed at construction are passed to the
 * activity's verifyCode when the runnable runs.
 */
package app.signup.listeners;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

public final class PhoneCodeRunnable implements Runnable {

    public final SignUpPhoneVerificationActivity activity;
    public final String phone;
    public final String verificationId;

    public PhoneCodeRunnable(SignUpPhoneVerificationActivity activity, String phone, String verificationId) {
        this.activity = activity;
        this.phone = phone;
        this.verificationId = verificationId;
    }

    @Override
    public final void run() {
        SignUpPhoneVerificationActivity activity = this.activity;
        String phone = this.phone;
        String verificationId = this.verificationId;
        int noFlags = SignUpPhoneVerificationActivity.noFlags;
        // The arguments are the captured final fields, not values read from the activity at run
        // time.
        activity.verifyCode(phone, verificationId);
    }
}
