package com.eltelor.presentation.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.model2.User;
import app.post.CommentTarget;
import app.postdetail.PostDetailAdapter;
import app.reactions.ReactionSheet;
import app.settings.AppPreferences;
import backend.BackendServer;

/**
 * Job 15: a post opened from a link is fetched from the backend and shown with its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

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
    public void aLinkedNewsPostShowsItsBodyAndComments() throws Exception {
        // Bruno likes the news: its like count lists him.
        server.api().call("email_verification_send_code", new JSONObject().put("email", "bruno@mail.example").toString());
        String bruno = new JSONObject(server.api().call("login_verification_check_code", new JSONObject().put("email", "bruno@mail.example")
                .put("code", server.api().sentCode("bruno@mail.example")).toString())).getString("privateKey");
        server.api().call("set_user_like_post", new JSONObject().put("me", bruno).put("news", 1).toString());
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/news/1"))).setup().get();
        Intent opened = shadowOf(link).getNextStartedActivity();
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, opened).setup().get();

        CommentTarget comment = null;
        for (int i = 0; i < 400 && comment == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object item : screen.adapter.items) {
                if (((CommentTarget) item).commentReplay != null) {
                    comment = (CommentTarget) item;
                }
            }
            Thread.sleep(25);
        }
        assertEquals("City council approves new riverside park in Springfield", screen.post.text);
        assertEquals(screen.post, ((CommentTarget) screen.adapter.items.get(0)).post);
        assertTrue(comment != null);
        assertEquals("Finally, a place to walk the dog!", comment.commentReplay.text);

        // The like count opens the likers (ReactionSheet): get_liked_news_post.php's users.
        AppHost.idleUntil(() -> screen.recyclerView.findViewHolderForAdapterPosition(0) instanceof PostDetailAdapter.PostViewHolder);
        ((PostDetailAdapter.PostViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0)).likeCount.performClick();
        AppHost.idleUntil(() -> likers(screen) != null && likers(screen).adapter != null && !likers(screen).adapter.users.isEmpty());
        List<String> names = new ArrayList<>();
        for (User user : likers(screen).adapter.users) {
            names.add(user.name);
        }
        assertEquals(List.of("Bruno Writer"), names);
    }

    private static ReactionSheet likers(PostDetailActivity screen) {
        return (ReactionSheet) screen.getSupportFragmentManager().findFragmentByTag(ReactionSheet.class.getCanonicalName());
    }
}
