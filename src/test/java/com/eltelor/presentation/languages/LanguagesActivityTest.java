/*
 * Robolectric test of the language picker opened in its sign-up mode. The test signs an account
 * in, opens LanguagesActivity with the auth-action extra set, ticks a second language, presses
 * Next, and then checks both the screen that was started and the languages the backend recorded
 * for that user.
 */
package com.eltelor.presentation.languages;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.signup.RegisterActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.User;
import languages.LanguagesAdapter;

/**
 * Job 5: a new account picks its content languages, as SignUpEmailVerificationActivity opens the
 * screen after a sign-up (auth action 2), and goes on to registration.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagesActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aTickedLanguageIsSavedWithTheDefaultAndRegistrationOpens() throws Exception {
        User user = AppHost.signIn(backend.server(), "new@mail.example");
        // The extra value "2" marks the after-sign-up case, in which Next leads on to
        // RegisterActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguagesActivity.class)
                .putExtra("com.example.hmo.bns.KEY_AUTH_ACTION", "2");
        LanguagesActivity activity = Robolectric.buildActivity(LanguagesActivity.class, intent).setup().get();
        LanguagesAdapter adapter = activity.languageAdapter;
        // The adapter is filled asynchronously, so items are awaited before any count or name is
        // read.
        AppHost.idleUntil(() -> !adapter.items.isEmpty());
        // The visitor's language comes first, ticked and default.
        assertEquals("English", adapter.items.get(0).name);
        assertEquals(4, adapter.items.size());

        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition(1) returns null.
        activity.languageList.measure(0, 0);
        activity.languageList.layout(0, 0, 1080, 1920);
        LanguagesAdapter.LanguageViewHolder french = (LanguagesAdapter.LanguageViewHolder)
                activity.languageList.findViewHolderForAdapterPosition(1);
        assertEquals("Français", french.label.getText().toString());
        french.selectView.performClick();
        activity.nextButton.performClick();

        Intent next = AppStart.nextStarted(activity);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // followed lists each saved language name followed by a space, so English kept plus French
        // ticked gives "English Français " with a trailing space.
        assertEquals("English Français ", backend.followed("get_langues.php", user, new JSONObject()));
    }
}
