package com.eltelor.presentation.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.ShadowSessionMediaController;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.feed2.PostViewHolder;
import app.news.NewsItem;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Job 19: an audio post in a feed plays through the app's audio service, which says what plays and
 * shows its player notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSessionMediaController.class)
public class AudioMediaServiceTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @After
    public void zoneBack() {
        TimeZone.setDefault(null);
    }

    @Test
    public void anAudioPostsPlayButtonPlaysItInTheServiceWithItsNotification() throws Exception {
        // A phone whose zone is half an hour off a whole hour.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Bruno records a voice note and posts it, as the posting screen uploads its audio.wav.
        String bruno = AppHost.signIn(backend.server(), "bruno@mail.example").privateKey;
        String audioUrl = new OkHttpClient().newCall(new Request.Builder().url(backend.server().baseUrl() + "/uploadvideo.php")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("myFile", "audio.wav",
                        RequestBody.create(wav(), MediaType.get("audio/wav"))).build()).build()).execute().body().string();
        long postId = new JSONObject(backend.server().api().call("create_new_post", new JSONObject().put("me", bruno)
                .put("text", "Voice note from the stadium").put("link_url", audioUrl).put("audio_time", 120000).toString()))
                .getLong("insert_id");
        // Ada liked it. She opens the app and the bottom bar's activities page, which lists it.
        String ada = AppHost.signIn(backend.server(), "ada@mail.example").privateKey;
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", ada).put("post", postId).toString());
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        UserActivitiesActivity activities = AppHost.openActivitiesPage(home);
        RecyclerView list = activities.findViewById(R.id.rv);
        AppHost.idleUntil(() -> activities.postsAdapter.items.stream().anyMatch(item -> shows(item, postId)));
        int row = 0;
        while (!shows(activities.postsAdapter.items.get(row), postId)) {
            row++;
        }
        int at = row;
        list.scrollToPosition(at);
        AppHost.idleUntil(() -> list.findViewHolderForAdapterPosition(at) != null);

        // Its row holds an audio player; its play button hands the post's file to the service.
        MediaControllerCompat controller = ((MyApplication) RuntimeEnvironment.getApplication()).mediaController;
        List<Integer> states = new ArrayList<>();
        controller.registerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                states.add(state.getState());
            }
        });
        PostViewHolder post = (PostViewHolder) list.findViewHolderForAdapterPosition(at);
        // The note's length, two minutes, whatever the zone.
        assertEquals("02:00", post.repostView.durationText.getText().toString());
        post.repostView.playToggle.performClick();
        AppHost.idleUntil(() -> states.contains(PlaybackStateCompat.STATE_PLAYING));
        MediaMetadataCompat playing = controller.getMetadata();
        assertEquals(audioUrl, playing.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        String title = "Bruno Writer " + home.getString(R.string.audio_post);
        assertEquals(title, playing.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE));
        // The subtitle names whose note plays: "@" and his user name.
        assertEquals("@bruno", playing.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));

        // The service shows its player notification for the post, with the session's controls.
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.idleUntil(() -> shadowOf(notifications).getNotification(45881) != null);
        Notification shown = shadowOf(notifications).getNotification(45881);
        assertEquals(title, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(controller.getSessionToken().getToken(), shown.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
    }

    private static boolean shows(NewsItem item, long postId) {
        return item != null && item.attachment != null && item.attachment.post != null && item.attachment.post.id == postId;
    }

    /**
     * Two minutes of a 440 Hz tone: 16-bit mono PCM at 8 kHz in a WAV file (the host's audio output
     * takes what it is given at once, so a shorter file may have ended before the checks).
     */
    private static byte[] wav() {
        int samples = 8000 * 120;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return b.array();
    }
}
