/*
 * Builds an extras bundle with one entry and, when run, starts the languages screen from the email
 * verification activity through Navigator.
 */
package app.signup.listeners;

import android.os.Bundle;

import app.navigation.Navigator;

import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

// Opens the languages screen with the auth action set.
public final class OpenLanguagesRunnable implements Runnable {

    public final SignUpEmailVerificationActivity activity;

    public OpenLanguagesRunnable(SignUpEmailVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SignUpEmailVerificationActivity activity = this.activity;
        int defaultCode = SignUpEmailVerificationActivity.DEFAULT_CODE;
        Bundle bundle = new Bundle();
        int actionCode = 2;
        // The action is stored as the string "2", not as an int, so the receiving screen must read
        // it with getString.
        String actionStr = String.valueOf(actionCode);
        bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", actionStr);
        Class destination = LanguagesActivity.class;
        Navigator.startActivityWithExtras(activity, destination, bundle);
    }
}
