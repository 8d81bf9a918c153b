/*
 * Opens DeepLinkActivity with a VIEW intent for a link and checks which screen it starts and with
 * what extras or data. City and topic links carry the id parsed from the path, and a post link
 * carries the link itself. A link from another host, with a non-numeric id or with an unknown
 * segment starts HomeActivity.
 */
package com.eltelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.topic.TopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.listeners2.CityBundle;
import app.model.StartType;
import app.settings.AppPreferences;
import topics.TopicBundle;

/**
 * Job 2: an opened link is routed by its first path segment; anything it can't route goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the app's singletons and installs the content providers before each test, so one
        // test's preferences don't affect the next.
        AppHost.installProviders();
        // A stored language and country let the link be routed at once.
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().putInt(" com.eltelor.KEY_LANGUAGE", 1).putInt(" com.eltelor.KEY_COUNTRY_ID", 1).commit();
    }

    /**
     * No looper idling follows the build, so routing must start the next activity during setup for
     * this to return it; otherwise it returns null.
     */
    private Intent open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aCityLinkOpensThatCityFromOutside() {
        // The second path segment becomes the city id (12), and the start type marks the city as
        // opened from outside the app.
        Intent started = open("https://www.newsapp.example/city/12");
        assertEquals(CityActivity.class.getName(), started.getComponent().getClassName());
        CityBundle bundle = (CityBundle) started.getSerializableExtra("com.example.hmo.bns.KEY_CITY_BUNDLE");
        assertEquals(12, bundle.city.id);
        assertEquals(StartType.START_FROM_OUTSIDE, bundle.startType);
    }

    @Test
    public void postAndTopicLinksKeepTheirTarget() {
        Intent post = open("http://link.example/post/77");
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post screen gets the whole link as its data, not a parsed id.
        assertEquals(Uri.parse("http://link.example/post/77"), post.getData());

        // The "mt" segment routes to a topic screen with id 5 and localState 1.
        Intent topic = open("https://newsapp.example/mt/5");
        TopicBundle bundle = (TopicBundle) topic.getSerializableExtra("com.example.hmo.bns.KEY_TOPIC_BUNDLE");
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(5, bundle.topic.id);
        assertEquals(1, bundle.topic.localState);
    }

    @Test
    public void linksItCannotRouteGoHome() {
        // In order: a host that isn't recognised, a city id that isn't a number, and a first
        // segment with no route.
        assertEquals(HomeActivity.class.getName(), open("https://other.example/post/1").getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), open("https://www.newsapp.example/city/abc").getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), open("https://www.newsapp.example/unknown").getComponent().getClassName());
    }
}
