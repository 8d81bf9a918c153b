package com.eltelor.presentation.settings.language;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.settings.SettingsActivity;
import com.eltelor.presentation.settings.SettingsActivityTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.User;

/**
 * Job 37, languages: a signed-in user adds a content language from the settings list. From the
 * start: home, the drawer's settings entry, then the settings list's languages row (row 2).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingLanguagesActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void anAddedLanguageIsSentWithTheDefaultOne() throws Exception {
        SettingsActivity settings = SettingsActivityTest.openSettings(backend.server());
        User user = User.getCurrentUser(settings);
        // Row 2 of the settings list is the languages row.
        SettingsActivityTest.row(settings, 2).performClick();
        Intent intent = AppStart.nextStarted(settings);
        assertEquals(SettingLanguagesActivity.class.getName(), intent.getComponent().getClassName());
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
        // The stand-in starts with English alone followed.
        AppHost.idleUntil(() -> !"English ".equals(backend.followed("get_langues.php", user, new JSONObject())));
        assertEquals("English Deutsch ", backend.followed("get_langues.php", user, new JSONObject()));
    }
}
