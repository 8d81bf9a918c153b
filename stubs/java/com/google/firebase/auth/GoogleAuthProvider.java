/* Stand-in for Firebase Authentication (firebase-auth, not served): Google credentials from Google Sign-In's ID token. */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken, accessToken);
    }
}
