package com.eltelor.presentation.settings.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eltelor.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Reminder;
import app.model.User;

/**
 * Job 37, languages: a signed-in user adds a content language from the settings list. Started as
 * the settings list's row 2 starts it (app.weather.ClickListener kind 8: the row under
 * KEY_SETTINGS).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingLanguagesActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void anAddedLanguageIsSentWithTheDefaultOne() throws Exception {
        User user = AppHost.signIn(backend.server(), "ada@mail.example");
        Reminder row = new Reminder();
        row.id = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingLanguagesActivity.class)
                .putExtra("com.example.hmo.bns.KEY_SETTINGS", row);
        SettingLanguagesActivity activity = Robolectric.buildActivity(SettingLanguagesActivity.class, intent).setup().get();
        LanguageAdapter adapter = activity.adapter;
        AppHost.idleUntil(() -> !adapter.items.isEmpty());
        // The user's language (English) is the default, at the top.
        assertEquals("English", adapter.items.get(0).name);

        activity.languageList.measure(0, 0);
        activity.languageList.layout(0, 0, 1080, 10000);
        LanguageAdapter.LanguageViewHolder german = (LanguageAdapter.LanguageViewHolder)
                activity.languageList.findViewHolderForAdapterPosition(3);
        assertEquals("Deutsch", german.nameView.getText().toString());
        german.selectView.performClick();
        for (int i = 0; i < 40; i++) {
            idle();
        }

        JSONArray langues = new JSONArray(backend.server().api().call("get_langues.php",
                new JSONObject().put("me", user.privateKey).toString()));
        StringBuilder followed = new StringBuilder();
        for (int i = 0; i < langues.length(); i++) {
            if (langues.getJSONObject(i).getBoolean("followed")) {
                followed.append(langues.getJSONObject(i).getString("name")).append(' ');
            }
        }
        assertEquals("English Deutsch ", followed.toString());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }
}
