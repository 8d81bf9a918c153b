/*
 * Handles clicks for two screens, with the branch picked by the action code set at construction.
 * For code 0 on the languages screen, it goes home and clears the activities above when authAction
 * is 3; otherwise it starts an inner SubmitLanguagesTask on that activity. Any other code reads
 * the email typed on the sign-up email screen and, if there is text, opens the verification screen
 * with it as an extra. With empty text it shows an error on the layout instead.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.signup.SignUpEmailActivity;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;

import app.navigation.Navigator;
import app.ui.BaseActivity;

public final class EmailActionClickListener implements View.OnClickListener {
    public final BaseActivity target;
    public final int action;

    public EmailActionClickListener(final BaseActivity activity, final int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0:
                final LanguagesActivity languagesActivity = (LanguagesActivity) target;
                if (languagesActivity.authAction == 3) {
                    Navigator.startActivityClearTop(languagesActivity, HomeActivity.class);
                } else {
                    languagesActivity.new SubmitLanguagesTask().execute();
                }
                return;
            default:
                final SignUpEmailActivity activity = (SignUpEmailActivity) target;
                final EditText editText = activity.emailLayout.getEditText();
                // With no edit text attached to the layout, the tap does nothing.
                if (editText != null) {
                    final String email = editText.getText().toString();
                    // Only emptiness is tested, on the untrimmed text, so whitespace alone counts
                    // as input.
                    if (!email.isEmpty()) {
                        Bundle extras = new Bundle();
                        extras.putString("com.example.hmo.bns.KEY_AUTH_EMAIL", email);
                        Navigator.startActivityWithExtras(activity,
                                SignUpEmailVerificationActivity.class, extras);
                    } else {
                        activity.emailLayout.setErrorEnabled(true);
                        activity.emailLayout.setError(activity.getString(R.string.invalid_email));
                    }
                }
        }
    }
}
