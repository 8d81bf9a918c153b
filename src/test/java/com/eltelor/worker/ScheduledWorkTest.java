package com.eltelor.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.eltelor.AppHost;
import com.eltelor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import app.ads.PostStore;
import app.model.Post2;
import app.model.PostType;

/**
 * Job 44: the work that MyApplication schedules at start-up runs through WorkManager's own
 * in-process scheduler as time passes: the For You cache is cleared of old posts, the morning
 * headline is shown, and the weather notification it chains follows 15 minutes later.
 * WorkManager reads the time from System.currentTimeMillis; instrumenting its package lets
 * Robolectric answer that from the looper's clock, so the delays pass as the looper advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.work")
public class ScheduledWorkTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    private TimeZone zone;

    @Before
    public void setUp() {
        // A zone where it is now 8 o'clock: inside the morning window (7-9).
        zone = TimeZone.getDefault();
        int offset = Math.floorMod(8 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theMorningHeadlineThenTheWeatherAreShownAndOldCachedPostsCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        PostStore.insertPost(cached(501, now - 4 * 24 * 3600));
        PostStore.insertPost(cached(502, now - 3600));
        AppHost.openHome(backend.server(), "ada@mail.example");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The cache cleanup is due a second after the start: cached posts older than three days go.
        AppHost.idleUntil(() -> later(Duration.ofSeconds(1)) && !cachedIds().contains(",501,"));
        assertTrue(cachedIds().contains(",502,"));

        // The headlines work is due 30 seconds after the start and shows the top news (post 1) by its
        // link title; it enqueues the weather work, due 15 minutes later. Each poll moves the clock on.
        AppHost.idleUntil(() -> later(Duration.ofSeconds(10)) && shadowOf(manager).getNotification(100) != null);
        assertEquals("Riverside park approved",
                shadowOf(manager).getNotification(100).extras.getString(Notification.EXTRA_TEXT));

        AppHost.idleUntil(() -> later(Duration.ofMinutes(1)) && shadowOf(manager).getNotification(300) != null);
        assertEquals(app.getString(R.string.label_checkout_weather),
                shadowOf(manager).getNotification(300).extras.getString(Notification.EXTRA_TEXT));
    }

    /** Moves the looper's clock, which WorkManager's delays run on, and runs what falls due. */
    private static boolean later(Duration step) {
        shadowOf(Looper.getMainLooper()).idleFor(step);
        return true;
    }

    private static Post2 cached(long id, long postTime) {
        Post2 post = new Post2();
        post.id = id;
        post.postType = PostType.NEWS;
        post.createdAt = postTime;
        return post;
    }

    private static String cachedIds() {
        StringBuilder ids = new StringBuilder(",");
        try (Cursor c = PostStore.database.rawQuery("SELECT postId FROM social_post", null)) {
            while (c.moveToNext()) {
                ids.append(c.getLong(0)).append(',');
            }
        }
        return ids.toString();
    }
}
