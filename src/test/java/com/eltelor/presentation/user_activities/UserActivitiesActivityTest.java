package com.eltelor.presentation.user_activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.User;
import app.news.NewsItem;

/**
 * Job 31: the home screen's bottom-bar activities item opens the signed-in user's activity log,
 * which lists what she did (get_user_activities.php), newest first, each with the post it was
 * about, and shows them as rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivitiesActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theActivitiesItemListsHerLikeAndCommentNewestFirst() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        String me = User.getCurrent(home).privateKey;
        // Ada likes the battery post, then comments on the park post.
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", me).put("news", 2).put("like", 1).toString());
        backend.server().api().call("set_add_comment", new JSONObject().put("me", me).put("news", 1).put("text", "Great for runners").toString());

        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what home started before the tap
        }
        home.findViewById(R.id.page_activities).performClick();
        AppHost.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(UserActivitiesActivity.class.getName(), opened.getComponent().getClassName());

        UserActivitiesActivity log = Robolectric.buildActivity(UserActivitiesActivity.class, opened).setup().get();
        AppHost.idleUntil(() -> !log.postsAdapter.items.isEmpty());
        AppHost.idleUntil(() -> log.postsView.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (Object item : log.postsAdapter.items) {
            NewsItem entry = (NewsItem) item;
            rows.add(entry.text + ": " + entry.attachment.post.textFull);
        }
        assertEquals(List.of("comment: City council approves new riverside park in Springfield",
                "like: New phone battery lasts four days on one charge"), rows);
    }
}
