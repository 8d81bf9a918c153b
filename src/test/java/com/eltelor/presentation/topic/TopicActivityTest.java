package com.eltelor.presentation.topic;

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
 * Job 23: a topic link opens the topic screen, which loads the topic and its feed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    @Test
    public void aTopicLinkShowsTheTopicAndItsPosts() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/mt/23"));
        Intent toTopic = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, toTopic).setup().get();
        AppHost.idleUntil(() -> topic.adapter.topic != null);
        assertNotNull(topic.adapter.topic);
        assertEquals("Heat waves", topic.adapter.topic.title);
        // The header, the two posts on heat waves and the ad slot after the first post.
        assertEquals(4, topic.adapter.items.size());
    }
}
