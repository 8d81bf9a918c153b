/*
 * Signs in a new account, builds RegisterActivity with no extras, waits for its default country,
 * picks the second entry in CountriesDialog, then fills in the name and gender and taps next. The
 * test then checks that FollowActivity is started and that the locally saved user and the server
 * profile both hold the trimmed name, iswoman 1 and country id 2.
 */
package com.eltelor.presentation.signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.signup.follow.topics.FollowActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.CountriesDialog;
import app.model.User;

/**
 * Job 4: a new account enters its name, gender and country (picked in CountriesDialog) and goes on
 * to follow topics. Started as LanguagesActivity starts it after a sign-up (no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theAccountIsCompletedWithThePickedCountryAndTopicsOpen() throws Exception {
        // The returned user's private key is what the profile lookup at the end sends as "me".
        User user = AppHost.signIn(backend.server(), "new@mail.example");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The backend's default country (the visitor's) is shown first.
        AppHost.idleUntil(() -> register.country != null);
        assertEquals("United States", register.countryNameText.getText().toString());

        register.countryView.performClick();
        idle();
        CountriesDialog dialog = (CountriesDialog) register.getSupportFragmentManager()
                .findFragmentByTag(CountriesDialog.class.getCanonicalName());
        // Waiting for at least four items guarantees that position 1 exists before the list is
        // laid out and clicked.
        AppHost.idleUntil(() -> dialog.adapter.items.size() >= 4);
        RecyclerView list = dialog.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("France", register.countryNameText.getText().toString());

        // The leading and trailing spaces make the later equality checks prove that the name is
        // trimmed both locally and on the server.
        register.userNameLayout.getEditText().setText("  Nadia Newcomer ");
        register.femaleButton.performClick();
        register.nextButton.performClick();

        Intent next = AppStart.nextStarted(register);
        assertEquals(FollowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Nadia Newcomer", User.loadUser(register).name);
        JSONObject profile = new JSONObject(backend.server().api().call("get_user_profile.php",
                new JSONObject().put("me", user.privateKey).toString()));
        assertEquals("Nadia Newcomer", profile.getString("fullname"));
        assertEquals(1, profile.getInt("iswoman"));
        assertEquals(2, profile.getInt("default_country"));
    }

    /**
     * Runs the main looper's pending tasks, then sleeps 25 ms so that other threads get time to
     * run.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }
}
