package com.eltelor.presentation.settings.country;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.Reminder;
import app.model.User;
import app.settings.AppPreferences;

/**
 * Job 37, country: a signed-in user switches the edition's country from the settings list and the
 * home screen opens again. Started as the settings list's row 3 starts it (app.weather.ClickListener
 * kind 8: the row under KEY_SETTINGS).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCountriesActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void thePickedCountryIsSavedAndHomeReopens() throws Exception {
        User user = AppHost.signIn(backend.server(), "ada@mail.example");
        Reminder row = new Reminder();
        row.id = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingCountriesActivity.class)
                .putExtra("com.example.hmo.bns.KEY_SETTINGS", row);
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
