/* Stand-in for Firebase Authentication (firebase-auth, not served): the signed-in user. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;
    private final String email;

    FirebaseUser(String uid, String phoneNumber, String email) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    /** The stand-in keeps no profile: no display name. */
    public String getDisplayName() {
        return null;
    }

    /** The stand-in keeps no profile: no photo. */
    public android.net.Uri getPhotoUrl() {
        return null;
    }

    /** The token names the user; the backend stand-in takes it as the proof of sign-in. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(uid));
    }
}
