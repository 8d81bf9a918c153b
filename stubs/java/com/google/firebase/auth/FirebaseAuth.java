/* Stand-in for Firebase Authentication (firebase-auth, not served): the sign-in state. A phone credential signs in when its code is the one PhoneAuthProvider sent; a Google credential signs in with its ID token. The backend learns the user from login_verification_check_code.php. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the app, unlike Firebase, which gives each FirebaseApp its own instance.
     */
    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String number = PhoneAuthProvider.check(phone.verificationId, phone.getSmsCode());
            if (number == null) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The SMS verification code used to create the phone auth credential is invalid."));
            }
            user = new FirebaseUser("phone:" + number, number, null);
        } else if (credential instanceof GoogleAuthCredential && ((GoogleAuthCredential) credential).idToken != null) {
            GoogleAuthCredential google = (GoogleAuthCredential) credential;
            // Any non-null ID token signs in here, its hash making the uid; Firebase instead
            // verifies the token with Google's servers.
            user = new FirebaseUser("google:" + Integer.toHexString(google.idToken.hashCode()), null, null);
        } else {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The credential is malformed."));
        }
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.forResult(() -> user);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
