/*
 * Follows a liked video from the activities page into the reels screen and out to the floating
 * player service. Fixtures go through the backend API: a second account posts a video link, and
 * the signed-in account likes news 5 before home opens the activities page. The liked row is
 * found, scrolled into view and tapped. The reels intent is checked and built into a controller
 * kept for teardown. The reels list must hold the liked video and then the new post, and the float
 * button must start the floating window service and finish the reels screen.
 */
package com.eltelor.presentation.reels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.video.VideoFloatingWindowService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import app.model2.Post;
import app.news.NewsItem;

/**
 * Job 18: a video post opens in the reels screen, which plays it first and appends the backend's
 * other videos below it; the float button pops it out into the floating player window.
 */
@RunWith(RobolectricTestRunner.class)
public class ReelsActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Matches a row whose attached post is news 5; the null checks let rows without an attachment
     * or post be passed over instead of throwing.
     */
    private static boolean likedVideo(NewsItem item) {
        return item != null && item.attachment != null && item.attachment.post != null && item.attachment.post.id == 5;
    }

    @Test
    public void aVideoPostOpensTheReelsWithTheOtherVideosAfterIt() throws Exception {
        // Another user has posted a video link.
        String key = AppHost.signIn(backend.server(), "bruno@mail.example").privateKey;
        // The created post's insert_id is kept to identify the second reel.
        JSONObject created = new JSONObject(backend.server().api().call("create_new_post", new JSONObject().put("me", key)
                .put("text", "Penalty shoot-out").put("link_url", "https://video.example/penalties.mp4").toString()));

        // Ada liked the video news 5. She opens the app, the bottom bar's activities page, and taps
        // that like's post in her activity list.
        String ada = AppHost.signIn(backend.server(), "ada@mail.example").privateKey;
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", ada).put("news", 5).toString());
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        UserActivitiesActivity activities = AppHost.openActivitiesPage(home);
        RecyclerView list = activities.findViewById(R.id.rv);
        // The loop below has no bound check, so it relies on this wait having seen the liked row
        // in the items.
        AppHost.idleUntil(() -> activities.postsAdapter.items.stream().anyMatch(ReelsActivityTest::likedVideo));
        int row = 0;
        while (!likedVideo(activities.postsAdapter.items.get(row))) {
            row++;
        }
        // The lambda below needs an effectively final index, which the incremented row is not.
        int at = row;
        // Scrolling first gets the row bound; findViewHolderForAdapterPosition returns null for an
        // unbound position.
        list.scrollToPosition(at);
        AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(at) != null);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        Intent intent = shadowOf(activities).getNextStartedActivity();
        assertEquals(ReelsActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ReelsActivity> screen = Robolectric.buildActivity(ReelsActivity.class, intent).setup();
        ReelsActivity activity = screen.get();
        // Waits for the appended videos, then requires exactly two: the liked video first and one
        // other.
        AppHost.idleUntil(() -> activity.adapter.items.size() >= 2);
        assertEquals(2, activity.adapter.items.size());
        Post first = activity.adapter.items.get(0);
        assertEquals(5L, first.id);
        assertEquals("https://video.example/battery-test.mp4", first.videoLink);
        // The other video must be the post created above, matched by its insert_id.
        assertEquals(created.getLong("insert_id"), activity.adapter.items.get(1).id);

        // With the overlay permission, the float button hands the post to the floating player and leaves.
        ShadowSettings.setCanDrawOverlays(true);
        activity.floatView.performClick();
        Intent toService = shadowOf(activity).getNextStartedService();
        assertEquals(VideoFloatingWindowService.class.getName(), toService.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // startCommand(0, 1) passes no flags and start id 1; the player's current item must then
        // be the reel's video link.
        ServiceController<VideoFloatingWindowService> window = Robolectric.buildService(VideoFloatingWindowService.class, toService)
                .create().startCommand(0, 1);
        assertEquals(Uri.parse("https://video.example/battery-test.mp4"),
                window.get().player.getCurrentMediaItem().localConfiguration.uri);
        // The service is destroyed and the activity taken through pause, stop and destroy, closing
        // both lifecycles the test opened.
        window.destroy();
        screen.pause().stop().destroy();
    }
}
