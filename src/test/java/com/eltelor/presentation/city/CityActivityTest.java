package com.eltelor.presentation.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 24: a city link opens the city screen, which loads the city, its posts and its weather card.
 */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    @Test
    public void aCityLinkShowsTheCityItsPostsAndItsWeather() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/city/1"));
        Intent toCity = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
        // The list has room to spare on the screen, so its scroll listener's first layout pass loads
        // the next page's post after the first page.
        AppHost.idleUntil(() -> city.adapter.city != null && city.adapter.weather != null && city.adapter.items.size() == 5);
        assertNotNull(city.adapter.city);
        assertEquals("Springfield", city.adapter.city.name);
        assertEquals(1, city.adapter.city.id);
        // The header, the city's two posts and the ad slot after the first post, then the next page's.
        assertEquals(5, city.adapter.items.size());
        assertEquals(18, city.adapter.weather.temp);
    }
}
