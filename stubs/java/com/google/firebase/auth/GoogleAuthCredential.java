/* Stand-in for Firebase Authentication (firebase-auth, not served): a Google credential. */
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {

    final String idToken;
    final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return GoogleAuthProvider.PROVIDER_ID;
    }
}
