package com.eltelor.presentation.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;
import com.eltelor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

import api.SocialApi;
import app.model.Topic;
import app.topic.TopicPage;

/**
 * Job 23: a topic link opens the topic screen, which loads the topic and its feed, and a pull
 * reloads it; its follow button follows the topic, and after the menu's unfollow the button shows
 * again, as it does after a follow that failed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend().withEdition();

    @Test
    public void aTopicLinkShowsTheTopicAndItsPostsAndFollowsIt() throws Exception {
        AppHost.signIn(backend.server(), "ada@mail.example");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/mt/23"));
        Intent toTopic = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get()).getNextStartedActivity();
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, toTopic).setup().get();
        AppHost.idleUntil(() -> topic.adapter.topic != null);
        assertNotNull(topic.adapter.topic);
        assertEquals("Heat waves", topic.adapter.topic.title);
        // The header, the two posts on heat waves and the ad slot after the first post.
        assertEquals(4, topic.adapter.items.size());
        // A user's pull: the layout shows its spinner and tells its listener; the reload stops it.
        AppHost.pull(topic.swipeRefresh);
        AppHost.idleUntil(() -> topic.progressBar.getVisibility() != View.VISIBLE);
        assertFalse(topic.swipeRefresh.isRefreshing());
        assertEquals(4, topic.adapter.items.size());

        // The header's follow button follows the topic (get_topic_profile.php then says so); the
        // menu's unfollow brings the button back.
        View follow = followButton(topic);
        assertTrue(follow.isShown() && follow.getHeight() > 0);
        follow.performClick();
        AppHost.idleUntil(() -> stored(topic).interest);
        topic.menuView.performClick();
        AppHost.idleUntil(() -> topic.getSupportFragmentManager().findFragmentByTag("bottom_sheet_menu") != null);
        RecyclerView menu = ((TopicMenuFragment) topic.getSupportFragmentManager().findFragmentByTag("bottom_sheet_menu")).menuRecycler;
        AppHost.layOut(menu, 480, 2000);
        // Item 0: unfollow (offered to a follower only).
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.idleUntil(() -> !stored(topic).interest);
        AppHost.idleUntil(() -> followButton(topic).isShown() && followButton(topic).getHeight() > 0);

        // A follow while the backend can't be reached fails, and the button shows again.
        String base = System.getProperty("eltelor.api.base");
        System.setProperty("eltelor.api.base", "http://127.0.0.1:9");
        followButton(topic).performClick();
        assertFalse(followButton(topic).isShown());
        AppHost.idleUntil(() -> followButton(topic).isShown() && followButton(topic).getHeight() > 0);
        System.setProperty("eltelor.api.base", base);
        assertFalse(stored(topic).interest);
    }

    private static View followButton(TopicActivity topic) {
        AppHost.layOut(topic.recyclerView, 480, 4000);
        return topic.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vBtnFollow);
    }

    private static Topic stored(TopicActivity topic) {
        return ((TopicPage) SocialApi.getTopicProfile(topic, topic.topic.id, 0, new HashSet<>()).data).topic;
    }
}
