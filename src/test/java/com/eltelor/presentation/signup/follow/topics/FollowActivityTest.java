/*
 * Drives the follow-topics screen by tapping its RecyclerView rows as a user would, then reads
 * back from the backend which topics, sub-topics and cities the signed-in account follows. click
 * lays the list out so each row has a view holder, finds the row by its textViewTopic title and
 * taps it. idle runs the main looper and then sleeps, so work on other threads can post back. The
 * adapter's headerIndex and items are polled to know when each load has landed.
 */
package com.eltelor.presentation.signup.follow.topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.AppStart;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.FollowData;
import app.model.User;

/**
 * Job 6: a new account follows a topic, one of the sub-topics that then open under it, and a city,
 * and goes on to suggested users. Started as RegisterActivity starts it (no extras); the location
 * permission is refused, so the default city list loads.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void pickedTopicsSubTopicsAndCitiesAreFollowed() throws Exception {
        // Stores a signed-in session for this address before the screen is built, and keeps the
        // user whose key the final reads use.
        User user = AppHost.signIn(backend.server(), "new@mail.example");
        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
        FollowAdapter adapter = activity.adapter;
        // headerIndex turns non-negative once the first load has placed its header; the permission
        // answer is given only after that.
        AppHost.idleUntil(() -> adapter.headerIndex >= 0);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Waits for rows past the header, where the default city list goes.
        AppHost.idleUntil(() -> adapter.items.size() > adapter.headerIndex + 1);
        // Header, World, Technology, Sports, cities header, then the cities.
        assertEquals(8, adapter.items.size());
        // Next stays disabled while nothing is followed.
        assertEquals(false, activity.nextView.isEnabled());

        click(activity, "Technology");
        // Following Technology inserts its sub-topics, so the count moving off 8 shows they
        // arrived before Smartphones is tapped.
        AppHost.idleUntil(() -> adapter.items.size() != 8);
        click(activity, "Smartphones");
        click(activity, "Springfield");
        // Forty rounds of idle, about a second of sleeps, let the follow requests finish before
        // next is pressed.
        for (int i = 0; i < 40; i++) {
            idle();
        }
        activity.nextView.performClick();
        Intent next = AppStart.nextStarted(activity);
        assertEquals(FollowUsersActivity.class.getName(), next.getComponent().getClassName());

        // followed returns the followed names from each listing, each name followed by a space;
        // the sub-topic listing is asked for with topic 2.
        assertEquals("Technology ", backend.followed("get_topics.php", user, new JSONObject()));
        assertEquals("Smartphones ", backend.followed("get_topic_sub_topics.php", user, new JSONObject().put("topic", 2)));
        assertEquals("Springfield ", backend.followed("get_cities_to_follow.php", user, new JSONObject()));
    }

    /** Clicks the row that shows this name, as the user taps it. */
    private static void click(FollowActivity activity, String name) throws InterruptedException {
        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        // A 1080 by 10000 layout is tall enough that every row gets a view holder, so
        // findViewHolderForAdapterPosition finds one at each position.
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < activity.adapter.items.size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder.itemView.findViewById(com.eltelor.R.id.textViewTopic);
            // Rows without a textViewTopic view are skipped; contentEquals compares the shown
            // CharSequence with the name.
            if (title != null && name.contentEquals(title.getText())) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void idle() throws InterruptedException {
        // Runs the main looper's queued tasks, then sleeps 25 ms so work on other threads can post
        // its results for the next round.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }
}
