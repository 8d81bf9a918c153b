package com.eltelor.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.SignUpActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.SocialApi;
import app.dialog2.DeleteAccountDialog;
import app.model.User;
import app.model.SignUpResponse;
import app.net.ApiClient;
import backend.BackendServer;

/**
 * Job 36: the settings list (opened by the home menu's settings entry), logout and account deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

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

    /** Whether the stand-in still answers this session key as a signed-in user. */
    private boolean sessionKnown(String key) throws Exception {
        String reply = server.api().call("get_user_settings.php", new JSONObject().put("me", key).toString());
        return !"ERROR".equals(new JSONObject(reply).optString("status"));
    }

    private User signIn(String email) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        ApiClient.buildEncryptedRequest("https://service.example/data/social/v01/email_verification_send_code.php",
                new JSONObject().put("email", email), 5);
        SignUpResponse login = (SignUpResponse) SocialApi.verifyLoginCode(activity, email,
                server.api().sentCode(email), "", "").data;
        User user = new User();
        user.email = email;
        user.privateKey = login.privateKey;
        User.saveUser(activity, user);
        return user;
    }

    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("nothing started");
    }

    private View row(SettingsActivity activity, int position) {
        RecyclerView list = activity.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void logoutEndsTheSessionAndOpensSignUp() throws Exception {
        User user = signIn("ada@mail.example");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Logout and delete account are listed for a signed-in user only.
        assertEquals(16, activity.mRecyclerView.getAdapter().getItemCount());
        row(activity, 14).performClick();
        Intent next = nextStarted(activity);
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(User.isLoggedIn(activity));
        assertFalse(sessionKnown(user.privateKey));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServerAndSignsOut() throws Exception {
        User user = signIn("ada@mail.example");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        row(activity, 15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeleteAccountDialog sheet = (DeleteAccountDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DeleteAccountDialog.class.getCanonicalName());
        sheet.saveButton.performClick();
        Intent next = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(User.isLoggedIn(activity));
        assertFalse(sessionKnown(user.privateKey));
        assertEquals("no such user", new JSONObject(server.api().call("get_user_profile.php",
                new JSONObject().put("he", "ada").toString())).optString("message"));
    }
}
