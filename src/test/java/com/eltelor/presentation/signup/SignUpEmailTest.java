package com.eltelor.presentation.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.MainActivity;
import com.eltelor.presentation.languages.LanguagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.User;
import backend.BackendServer;

/**
 * Job 3: a new user signs up with an email code, from the sign-up screen the router opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpEmailTest {

    private static final String EMAIL = "new@mail.example";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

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

        // The screen asks the backend to mail a code on its own; the test reads that mail.
        String code = null;
        for (int i = 0; i < 400 && code == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            code = server.api().sentCode(EMAIL);
            Thread.sleep(25);
        }
        assertNotNull("no code was mailed", code);
        verify.fillCodeFields(code);

        Intent next = AppStart.nextStarted(verify);
        // A new account (SIGNUP) goes on to pick its languages.
        assertEquals(LanguagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("com.example.hmo.bns.KEY_AUTH_ACTION"));
        User user = User.loadUser(verify);
        assertEquals(EMAIL, user.email);
        assertEquals(32, user.privateKey.length());
        assertNull("the code is used up", server.api().sentCode(EMAIL));
    }
}
