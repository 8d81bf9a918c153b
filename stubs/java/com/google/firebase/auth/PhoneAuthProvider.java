/* Stand-in for Firebase Authentication (firebase-auth, not served): phone verification. It sends a six-digit code to the number (written to the log, the stand-in's SMS) and, as a device that reads its SMS would, hands the code back through onVerificationCompleted. */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Sent codes by verification id: {phone number, code}. */
    private static final Map<String, String[]> SENT = new HashMap<>();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        Handler main = new Handler(Looper.getMainLooper());
        String number = options.phoneNumber == null ? "" : options.phoneNumber.replaceAll("[\\s()-]", "");
        if (!number.matches("\\+?[0-9]{6,15}")) {
            main.post(() -> callbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
            return;
        }
        String id = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (SENT) {
            SENT.put(id, new String[]{number, code});
        }
        Log.i("PhoneAuthProvider", "SMS to " + number + ": verification code " + code);
        main.post(() -> callbacks.onCodeSent(id, new ForceResendingToken()));
        if (options.timeoutSeconds > 0) {
            main.post(() -> callbacks.onVerificationCompleted(new PhoneAuthCredential(id, code)));
        }
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The phone number that this code was sent to, or null when it was not. */
    static String check(String verificationId, String code) {
        synchronized (SENT) {
            String[] sent = SENT.get(verificationId);
            return sent != null && sent[1].equals(code) ? sent[0] : null;
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
