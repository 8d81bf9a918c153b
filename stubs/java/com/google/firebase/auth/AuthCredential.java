/* Stand-in for Firebase Authentication (firebase-auth, not served): a credential. */
package com.google.firebase.auth;

public abstract class AuthCredential {

    public abstract String getProvider();

    public String getSignInMethod() {
        return getProvider();
    }
}
