/*
 * Drives the email sign-up and sign-in screens under Robolectric against the backend that the
 * AppHost.Backend rule provides, walking from the main router through the sign-up and email
 * screens to the code screen. Each step's started intent, taken with AppStart.nextStarted, builds
 * the next activity, so the screens are linked as the app links them. Codes are read from the
 * backend's record of what it mailed, and results are checked in the stored User, the preferences
 * and that record. The Google case instead feeds a sign-in result back to the sign-up screen and
 * waits for its toast.
 */
package com.eltelor.presentation.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.MainActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.model.User;
import app.settings.AppPreferences;

/**
 * Job 3: signing up and in with an email code, from the sign-up screen the router opens; a Google
 * sign-in that Firebase refuses is shown there.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpEmailTest {

    private static final String EMAIL = "new@mail.example";

    /**
     * JUnit builds a new test instance, and with it a new rule, for every test method, so each
     * test gets its own backend and its own mailed codes.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theMailedCodeStoresTheSessionAndOpensLanguageChoice() throws Exception {
        Intent toSignUp = AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, toSignUp).setup().get();
        signUp.emailButton.performClick();
        SignUpEmailActivity emailScreen = Robolectric.buildActivity(SignUpEmailActivity.class,
                AppStart.nextStarted(signUp)).setup().get();
        emailScreen.emailLayout.getEditText().setText(EMAIL);
        emailScreen.continueButton.performClick();
        SignUpEmailVerificationActivity verify = Robolectric.buildActivity(SignUpEmailVerificationActivity.class,
                AppStart.nextStarted(emailScreen)).setup().get();

        // The code can only be read once the verification screen has asked the backend to mail it;
        // mailedCode waits for that.
        verify.fillCodeFields(mailedCode(EMAIL));

        Intent next = AppStart.nextStarted(verify);
        // A new account (SIGNUP) goes on to pick its languages.
        assertEquals(LanguagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("com.example.hmo.bns.KEY_AUTH_ACTION"));
        User user = User.loadUser(verify);
        assertEquals(EMAIL, user.email);
        // A stored session holds a 32-character private key; the wrong-code test treats an empty
        // key the same as no session.
        assertEquals(32, user.privateKey.length());
        // A code that was accepted is removed from the backend's record, so sentCode returns null
        // for this address.
        assertNull("the code is used up", backend.server().api().sentCode(EMAIL));
    }

    @Test
    public void aReturningUserGetsTheirProfileAndEditionAndGoesHome() throws Exception {
        // Built straight from an intent, this starts at the code screen for an address the backend
        // already has a profile for, so the result is a sign-in rather than a sign-up.
        SignUpEmailVerificationActivity verify = verification("ada@mail.example");
        verify.fillCodeFields(mailedCode("ada@mail.example"));

        Intent next = AppStart.nextStarted(verify);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        User user = User.loadUser(verify);
        assertEquals("Ada Reader", user.name);
        assertEquals("ada", user.userName);
        // The sign-in also writes the edition's country id to the preferences, which the backend
        // gives as 1 here.
        assertEquals(1, AppPreferences.getInstance(verify).getCountryId());
    }

    @Test
    public void aWrongCodeShowsTheErrorAndStoresNoSession() throws Exception {
        SignUpEmailVerificationActivity verify = verification(EMAIL);
        String code = mailedCode(EMAIL);
        // Adds one and wraps at a million so the guess always differs from the real code and stays
        // six digits: 042137 becomes 042138, and 999999 becomes 000000.
        verify.fillCodeFields(String.format(Locale.ROOT, "%06d", (Integer.parseInt(code) + 1) % 1000000));
        Dialog progress = verify.dialog;
        // The screen replaces its dialog field, going from the progress dialog to the error
        // dialog; waiting for the reference to change catches that swap.
        AppHost.idleUntil(() -> verify.dialog != progress);
        assertTrue("the error message shows", verify.dialog.isShowing());
        assertTrue(!progress.isShowing());
        assertEquals(verify.getString(com.eltelor.R.string.error_email_code_verification),
                ((android.widget.TextView) verify.dialog.findViewById(com.eltelor.R.id.textViewMessage)).getText().toString());
        // No next screen was started.
        assertNull(shadowOf(verify).getNextStartedActivity());
        User user = User.loadUser(verify);
        assertTrue(user == null || user.privateKey.isEmpty());
        // Unlike an accepted code, a refused one stays in the backend's record and can still be
        // used.
        assertEquals("the right code still works", code, backend.server().api().sentCode(EMAIL));
    }

    @Test
    public void aGoogleSignInThatFirebaseRefusesIsShown() throws Exception {
        Intent toSignUp = AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, toSignUp).setup().get();
        signUp.googleButton.performClick();
        // The Google button starts its sign-in for a result; the same intent and request code must
        // be handed back for the screen to accept the result.
        ShadowActivity.IntentForResult signIn = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // The account comes back without an ID token, and Firebase refuses its credential.
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zab(
                        "{\"id\":\"2\",\"email\":\"gina@mail.example\",\"expirationTime\":4102444800,"
                                + "\"obfuscatedIdentifier\":\"gina\",\"grantedScopes\":[]}"))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // receiveResult delivers the result to the sign-up screen's onActivityResult as if the
        // Google screen had returned OK.
        shadowOf(signUp).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        // The refusal arrives asynchronously, so the test polls until the error_signup_auth toast
        // has been shown.
        AppHost.idleUntil(() -> ShadowToast.showedToast(signUp.getString(com.eltelor.R.string.error_signup_auth)));
    }

    /** The code screen as SignUpEmailActivity opens it, for this address. */
    private static SignUpEmailVerificationActivity verification(String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpEmailVerificationActivity.class)
                .putExtra("com.example.hmo.bns.KEY_AUTH_EMAIL", email);
        return Robolectric.buildActivity(SignUpEmailVerificationActivity.class, intent).setup().get();
    }

    /** The screen asks the backend to mail a code on its own; this reads that mail. */
    private String mailedCode(String email) throws InterruptedException {
        // Polls instead of reading once, because the mail request may still be in flight after
        // setup returns; null means no code has been sent yet.
        AppHost.idleUntil(() -> backend.server().api().sentCode(email) != null);
        return backend.server().api().sentCode(email);
    }
}
