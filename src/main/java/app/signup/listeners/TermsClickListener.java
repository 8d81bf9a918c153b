/*
 * Click handler for the sign-up screen that ignores the clicked view and opens a fixed terms page
 * through Navigator.openUrl.
 */
package app.signup.listeners;

import android.view.View;

import app.navigation.Navigator;

import com.eltelor.presentation.signup.SignUpActivity;

// Opens the terms of service page.
public final class TermsClickListener implements View.OnClickListener {

    public final SignUpActivity activity;

    public TermsClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignUpActivity activity = this.activity;
        int defaultValue = SignUpActivity.DEFAULT_VALUE;
        Navigator.openUrl(activity, "https://app.example/tos");
    }
}
