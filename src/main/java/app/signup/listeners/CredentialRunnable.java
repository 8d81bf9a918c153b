/*
 * Defers the start of phone verification. The phone and credential captured at construction are
 * handed unchanged to the activity's startPhoneVerification when the runnable runs.
 */
package app.signup.listeners;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

public final class CredentialRunnable implements Runnable {

    public final SignUpPhoneVerificationActivity activity;
    public final String phone;
    public final com.google.firebase.auth.b_2.a_2 credential;

    public CredentialRunnable(SignUpPhoneVerificationActivity activity, String phone, com.google.firebase.auth.b_2.a_2 credential) {
        this.activity = activity;
        this.phone = phone;
        this.credential = credential;
    }

    @Override
    public final void run() {
        SignUpPhoneVerificationActivity activity = this.activity;
        String phone = this.phone;
        com.google.firebase.auth.b_2.a_2 credential = this.credential;
        int noFlags = SignUpPhoneVerificationActivity.noFlags;
        // Both arguments are the final fields fixed at construction, so the call uses the values
        // from when the runnable was built.
        activity.startPhoneVerification(phone, credential);
    }
}
