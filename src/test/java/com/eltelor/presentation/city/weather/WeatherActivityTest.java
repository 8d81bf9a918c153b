/*
 * Opens a weather deep link through DeepLinkActivity and builds WeatherActivity from the Intent it
 * started. Once the content view is visible, it checks the city name, the temperature and a
 * five-day forecast with the first day selected. It then checks that back starts CityActivity for
 * the city whose id is in the link.
 */
package com.eltelor.presentation.city.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;
import com.eltelor.presentation.city.CityActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners2.CityBundle;

/**
 * Job 25: a weather link opens the forecast screen, which loads the city's weather from the backend;
 * back leads on to the city.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    /**
     * withEdition() configures the backend before each test; the weather and city data come from
     * it.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    @Test
    public void aWeatherLinkShowsTheCurrentWeatherAndTheDailyForecast() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/weather/2"));
        Intent toWeather = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, toWeather).setup().get();
        // The test treats the content view turning visible as the signal that the backend data has
        // arrived and been bound.
        AppHost.idleUntil(() -> weather.contentView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, weather.contentView.getVisibility());
        assertEquals("Lyon", weather.cityNameView.getText().toString());
        assertEquals("24", weather.tempView.getText().toString());
        // The day list must hold five days, and the first forecast entry of the loaded weather
        // must be the selected one.
        assertEquals(5, weather.dayAdapter.getItemCount());
        assertEquals(weather.weather.forecast.get(0), weather.dayAdapter.selectedDay);

        // Opened from outside, back goes on to the city's page.
        weather.onBackPressed();
        // Back starts a new CityActivity instead of only finishing; its city bundle extra must
        // carry id 2, the same id as the weather link's path.
        Intent back = shadowOf(weather).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, ((CityBundle) back.getSerializableExtra("com.example.hmo.bns.KEY_CITY_BUNDLE")).city.id);
    }
}
