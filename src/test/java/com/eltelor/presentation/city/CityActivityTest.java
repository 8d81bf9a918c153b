package com.eltelor.presentation.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPreferences;
import backend.BackendServer;

/**
 * Job 24: a city link opens the city screen, which loads the city, its posts and its weather card.
 */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putInt(" com.eltelor.KEY_LANGUAGE", 1).putInt(" com.eltelor.KEY_COUNTRY_ID", 1).commit();
    }

    @After
    public void tearDown() {
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

    @Test
    public void aCityLinkShowsTheCityItsPostsAndItsWeather() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/city/1"));
        Intent toCity = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        for (int i = 0; i < 1200 && (city.adapter.city == null || city.adapter.weather == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(city.adapter.city);
        assertEquals("Springfield", city.adapter.city.name);
        assertEquals(1, city.adapter.city.id);
        // The header, the city's two posts and the ad slot after the first post.
        assertEquals(4, city.adapter.items.size());
        assertEquals(18, city.adapter.weather.temp);
    }
}
