package com.eltelor.presentation.topic;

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
 * Job 23: a topic link opens the topic screen, which loads the topic and its feed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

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
    public void aTopicLinkShowsTheTopicAndItsPosts() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/mt/23"));
        Intent toTopic = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, toTopic).setup().get();
        for (int i = 0; i < 1200 && topic.adapter.topic == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull(topic.adapter.topic);
        assertEquals("Heat waves", topic.adapter.topic.title);
        // The header, the two posts on heat waves and the ad slot after the first post.
        assertEquals(4, topic.adapter.items.size());
    }
}
