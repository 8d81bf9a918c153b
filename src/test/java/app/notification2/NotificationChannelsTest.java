/*
 * Tests NotificationChannels by building channels from NotificationChannelSettings and reading
 * them back from the system NotificationManager. createChannels turns one settings object into a
 * pair of channels whose ids and names are derived from the given ones. createChannel makes a
 * single channel under the given id and raises its importance.
 */
package app.notification2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import app.notification.model.NotificationChannelSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the application context and a NotificationManager that keeps created
 * channels for lookup by id.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationChannelsTest {

    /**
     * A push's channel settings give a "sound" channel that plays the ringtone and a silent
     * "no_sound" one, under the ids that NotificationDisplay.createBuilder posts to.
     */
    @Test
    public void pushChannelsComeAsSoundAndSilentPair() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationChannelSettings settings = new NotificationChannelSettings();
        settings.channelId = "posts";
        settings.channelName = "Posts";
        settings.importance = 0;
        settings.sound = 1;
        settings.light = -1;
        settings.ringtone = Uri.parse("android.resource://com.eltelor/raw/1");

        NotificationChannels.createChannels(context, settings);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Pair ids are the channel id with a suffix and no separator, so "posts" becomes
        // "postssound" and "postsno_sound".
        NotificationChannel sound = manager.getNotificationChannel("postssound");
        NotificationChannel silent = manager.getNotificationChannel("postsno_sound");
        assertNotNull(sound);
        assertNotNull(silent);
        // An unset importance counts as the default one.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, sound.getImportance());
        assertEquals(settings.ringtone, sound.getSound());
        assertNull(silent.getSound());
        // The silent channel's name is the given name plus "(No Sound)", with no space between
        // them.
        assertEquals("Posts(No Sound)", silent.getName().toString());
    }

    /**
     * The workers' single channel: min importance is raised to low.
     */
    @Test
    public void singleChannelRaisesMinImportance() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationChannelSettings settings = new NotificationChannelSettings();
        settings.channelId = "com.eltelor.Worker.Headlines";
        settings.channelName = "Notification for headlines";
        settings.importance = NotificationManager.IMPORTANCE_MIN;
        settings.light = -1;

        NotificationChannels.createChannel(context, settings);

        // createChannel keeps the id as given, without the pair's suffixes.
        NotificationChannel channel = context.getSystemService(NotificationManager.class)
                .getNotificationChannel("com.eltelor.Worker.Headlines");
        // IMPORTANCE_MIN (1) comes back as IMPORTANCE_LOW (2).
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    }
}
