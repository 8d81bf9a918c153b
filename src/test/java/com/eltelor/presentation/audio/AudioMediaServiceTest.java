package com.eltelor.presentation.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.TestMyApplication;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.SocialApi;
import app.feed2.PostViewHolder;
import app.model2.Post;
import app.model2.PostType;
import app.utils.ViewUtils;
import backend.BackendServer;

/**
 * Job 19, as far as Robolectric's host carries it: the started app connects its audio players to
 * the audio service's media session, and an audio post's row hands its controls to that session.
 * (The host's framework MediaController keeps its own metadata and drops transport calls, so the
 * play button cannot reach the service here; no built feed draws an audio row either.)
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMediaServiceTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

    @Test
    public void theStartedAppConnectsAnAudioPostsRowToTheAudioServiceSession() throws Exception {
        // Bruno has posted a voice note (a link to a .wav, as the posting screen publishes one).
        String key = AppHost.signIn(server, "bruno@mail.example").privateKey;
        long postId = new JSONObject(server.api().call("create_new_post", new JSONObject().put("me", key)
                .put("text", "Voice note from the stadium").put("link_url", server.baseUrl() + "/uploads/note.wav")
                .put("audio_time", 500).toString())).getLong("insert_id");

        // Ada starts the app: it is connected to its audio service's session, which plays from a URI.
        HomeActivity home = AppHost.openHome(server, "ada@mail.example");
        TestMyApplication app = (TestMyApplication) RuntimeEnvironment.getApplication();
        MediaControllerCompat controller = app.mediaController;
        assertEquals(app.audioService().mediaSession.getSessionToken(), controller.getSessionToken());
        PlaybackStateCompat state = controller.getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_NONE, state.getState());
        assertTrue((state.getActions() & PlaybackStateCompat.ACTION_PLAY_FROM_URI) != 0);

        // The post's row (app.feed2.PostViewHolder, as the feed3/feed5 adapters build it; the built
        // feeds bind app.comment.ui.PostViewHolder, which draws no audio) gets an audio player on
        // that session: its play, forward and rewind controls are live, its source is the post's file.
        RecyclerView feed = home.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        Post post = SocialApi.getPostDetails(postId, home, PostType.POST);
        PostViewHolder row = new PostViewHolder(ViewUtils.inflate(feed, R.layout.item_post), home,
                home.getSupportFragmentManager(), null);
        row.bindPostBody(post);
        assertTrue(row.repostView.view.getParent() != null);
        assertEquals(controller, row.repostView.playerController.mediaController);
        assertTrue(row.repostView.playToggle.hasOnClickListeners());
        assertTrue(row.repostView.forwardButton.hasOnClickListeners());
        assertEquals(server.baseUrl() + "/uploads/note.wav", row.repostView.playerController.mediaUrl);
    }
}
