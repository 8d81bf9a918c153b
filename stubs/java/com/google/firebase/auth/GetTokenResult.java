/* Stand-in for Firebase Authentication (firebase-auth, not served): an ID token. */
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
