package com.eltelor.presentation.settings.country;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.settings.SettingsActivity;
import com.eltelor.presentation.settings.SettingsActivityTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.User;
import app.settings.AppPreferences;

/**
 * Job 37, country: a signed-in user switches the edition's country from the settings list and the
 * home screen opens again. From the start: home, the drawer's settings entry, then the settings
 * list's countries row (row 3).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCountriesActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void thePickedCountryIsSavedAndHomeReopens() throws Exception {
        SettingsActivity settings = SettingsActivityTest.openSettings(backend.server());
        User user = User.getCurrentUser(settings);
        // Row 3 of the settings list is the countries row.
        SettingsActivityTest.row(settings, 3).performClick();
        Intent intent = AppStart.nextStarted(settings);
        assertEquals(SettingCountriesActivity.class.getName(), intent.getComponent().getClassName());
        SettingCountriesActivity activity = Robolectric.buildActivity(SettingCountriesActivity.class, intent).setup().get();
        AppHost.idleUntil(() -> !activity.countryAdapter.data.isEmpty());
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 10000);
        // United States, France, Spain, Germany: France is the second row.
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent next = AppStart.nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, AppPreferences.getInstance(activity).getCountryId());
        JSONObject profile = new JSONObject(backend.server().api().call("get_user_profile.php",
                new JSONObject().put("me", user.privateKey).toString()));
        assertEquals(2, profile.getInt("default_country"));
    }
}
