/*
 * Robolectric tests of PostingActivity, which openPosting reaches through home, the activities
 * page and the drawer's new-post button. The text and poll tests publish, wait for the screen to
 * finish, and read the stored post back with get_post_details using the id of the Post in the
 * result intent. The failure tests point the eltelor.api.base system property at another address
 * around the call that must fail and restore it afterwards. The video tests run publishVideo,
 * which feeds a written file through the gallery result, and then start PostingService themselves
 * from the intent that the screen started.
 */
package com.eltelor.presentation.posting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import adapters.MenuAdapter;
import app.dialog2.ErrorDialogFragment;
import app.dialog2.VideoBrowserDialog;
import app.model.User;
import app.model2.Post;
import ui.posting.PollOptionsAdapter;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Job 17: a signed-in user writes a post and publishes it; the stand-in stores it and the screen
 * hands the new post back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PostingActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aTextPostWithAHashtagIsPublishedAndHandedBack() throws Exception {
        PostingActivity activity = openPosting();
        // Publish waits for content.
        assertFalse(activity.publishButton.isEnabled());
        // Any text turns the publish button on.
        activity.editText.setText("Big match tonight #Sports");
        assertTrue(activity.publishButton.isEnabled());
        // This clicks the button found by its layout id, R.id.btnPublish, rather than through the
        // publishButton field.
        activity.findViewById(R.id.btnPublish).performClick();

        // The screen finishes only after publishing, so the wait and the RESULT_OK check confirm
        // that the publish went through.
        AppHost.idleUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The Post handed back under this extra key supplies the id used to read the stored post
        // from the backend.
        Post post = (Post) shadowOf(activity).getResultIntent().getSerializableExtra("com.example.hmo.bns.KEY_POST");
        JSONObject stored = new JSONObject(backend.server().api().call("get_post_details", new JSONObject().put("post", post.id).toString()));
        assertEquals("ada", stored.getJSONObject("user").getString("username"));
        // The hashtag is stored as an anchor whose href is the tag itself.
        assertEquals("Big match tonight <a href=\"#Sports\">#Sports</a>", stored.getString("text"));
        // The stand-in files the post under the topic its hashtag names.
        assertEquals(3, stored.getInt("topic"));
    }

    @Test
    public void aHashtagEndingALineLinksOnlyTheTag() throws Exception {
        PostingActivity activity = openPosting();
        // The tag is followed by a newline here; the expected text shows the newline stored as
        // <br/> and the anchor ending at "#Sports".
        activity.editText.setText("Big match tonight #Sports\nKick-off at nine");
        activity.publishButton.performClick();

        AppHost.idleUntil(() -> activity.isFinishing());
        Post post = (Post) shadowOf(activity).getResultIntent().getSerializableExtra("com.example.hmo.bns.KEY_POST");
        JSONObject stored = new JSONObject(backend.server().api().call("get_post_details", new JSONObject().put("post", post.id).toString()));
        assertEquals("Big match tonight <a href=\"#Sports\">#Sports</a><br/>Kick-off at nine", stored.getString("text"));
    }

    @Test
    public void aPostThatCannotBeSentIsExplainedOnTheOpenScreen() throws Exception {
        PostingActivity activity = openPosting();
        activity.editText.setText("Big match tonight");
        // The backend can't be reached when she publishes.
        String base = System.getProperty("eltelor.api.base");
        // The old value is saved first so that it can be restored once the error dialog has
        // appeared.
        System.setProperty("eltelor.api.base", "http://127.0.0.1:9");
        activity.publishButton.performClick();

        String tag = ErrorDialogFragment.class.getCanonicalName();
        // The error is shown as an ErrorDialogFragment tagged with its class's canonical name,
        // which the wait looks for.
        AppHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        System.setProperty("eltelor.api.base", base);
        // A failed publish leaves the screen open, with the typed text still present.
        assertFalse(activity.isFinishing());
        ErrorDialogFragment error = (ErrorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // An unreachable backend produces the generic error_unknown message, not a specific one.
        assertEquals(activity.getString(R.string.error_unknown), error.messageView.getText().toString());
    }

    @Test
    public void theDeleteKeyErasesTheLastLetter() throws Exception {
        PostingActivity activity = openPosting();
        activity.editText.setText("Goal!");
        activity.editText.requestFocus();
        // "Goal!" has five characters, so position 5 is the end and DEL removes the "!".
        activity.editText.setSelection(5);
        // The event goes through the activity's dispatchKeyEvent, which passes it on to the
        // focused EditText.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("Goal", activity.editText.getText().toString());
    }

    @Test
    public void aPollWithTwoAnswersIsPublished() throws Exception {
        PostingActivity activity = openPosting();
        // The poll picker makes the poll block visible with its options list.
        activity.pollPicker.performClick();
        assertEquals(View.VISIBLE, activity.pollRootView.getVisibility());
        activity.editText.setText("Who wins the cup?");
        // Waiting for position 1 ensures that both answer rows are bound before their EditTexts
        // are filled.
        AppHost.idleUntil(() -> activity.pollsRecycler.findViewHolderForAdapterPosition(1) != null);
        ((PollOptionsAdapter.PollOptionViewHolder) activity.pollsRecycler.findViewHolderForAdapterPosition(0)).editText.setText("Lyon");
        ((PollOptionsAdapter.PollOptionViewHolder) activity.pollsRecycler.findViewHolderForAdapterPosition(1)).editText.setText("Madrid");
        // A question with two filled answers is enough to turn publish on.
        assertTrue(activity.publishButton.isEnabled());
        activity.publishButton.performClick();

        // create_new_post.php stored the question and its two answers.
        AppHost.idleUntil(() -> activity.isFinishing());
        Post post = (Post) shadowOf(activity).getResultIntent().getSerializableExtra("com.example.hmo.bns.KEY_POST");
        JSONObject poll = new JSONObject(backend.server().api().call("get_post_details", new JSONObject().put("post", post.id).toString())).getJSONObject("poll");
        assertEquals("Who wins the cup?", poll.getString("question"));
        JSONArray answers = poll.getJSONArray("options");
        // The answers must come back in the order they were entered.
        assertEquals(List.of("Lyon", "Madrid"), List.of(answers.getJSONObject(0).getString("text"), answers.getJSONObject(1).getString("text")));
    }

    @Test
    public void aVideoIsPublishedWithItsVideoLink() throws Exception {
        PostingActivity activity = openPosting();
        // publishVideo only captures the service intent; startCommand(0, 1) runs it with no flags
        // and start id 1.
        Intent upload = publishVideo(activity, "Last minute goal");
        Robolectric.buildService(PostingService.class, upload).create().startCommand(0, 1);
        // The static PostingService.running flag is polled to know when the service's work has
        // ended.
        AppHost.idleUntil(() -> !PostingService.running);

        // Her post is in the videos feed, its link the video she picked.
        JSONObject post = find(backend.server().api().call("videos", new JSONObject().put("me", User.getCurrentUser(activity).privateKey).toString()), "Last minute goal");
        // The post's link URL is opened, and its bytes must equal CLIP exactly, so the uploaded
        // file matches the one that was picked.
        try (InputStream video = new URL(post.getJSONObject("link").getString("url")).openStream()) {
            assertArrayEquals(CLIP, video.readAllBytes());
        }
    }

    @Test
    public void aVideoWhoseUploadFailsIsNotPosted() throws Exception {
        PostingActivity activity = openPosting();
        Intent upload = publishVideo(activity, "Last minute goal");

        // The backend can't be reached while the video is processed and uploaded (the service's
        // processing task), and can again once that is over, when the post would be sent.
        String base = System.getProperty("eltelor.api.base");
        System.setProperty("eltelor.api.base", "http://127.0.0.1:9");
        PostingService service = Robolectric.buildService(PostingService.class, upload).create().startCommand(0, 1).get();
        // Future.get blocks for at most 20 seconds and rethrows any failure of the task, so the
        // test goes on only if the upload task ended normally.
        service.uploader.task.get(20, TimeUnit.SECONDS);
        System.setProperty("eltelor.api.base", base);
        AppHost.idleUntil(() -> !PostingService.running);

        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The failure is reported in the notification with id 1, whose text is the failed-upload
        // label, a space and a fixed suffix.
        assertEquals(app.getString(R.string.label_failed_upload) + " \uD83D\uDEAB",
                shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        // The account's own "following" feed must not hold the post; the feed text doubles as the
        // failure message.
        String mine = backend.server().api().call("following", new JSONObject().put("me", User.getCurrentUser(activity).privateKey).toString());
        assertFalse(mine, mine.contains("Last minute goal"));
    }

    /**
     * CLIP holds the bytes written as the picked file and compared against the uploaded copy.
     */
    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'};

    /**
     * The posting screen's video button, the sheet's gallery row and the gallery's pick of a
     * 1280x720 clip, then the text and Publish: the upload service the screen starts.
     */
    private Intent publishVideo(PostingActivity activity, String text) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The clip is written to the cache dir so that a file Uri can point to it in the gallery
        // result.
        File clip = new File(app.getCacheDir(), "goal.mp4");
        Files.write(clip.toPath(), CLIP);
        // The device reads the clip's size from the copies the app makes of it.
        String copy = new File(app.getExternalFilesDir(null), "output2.mp4").getAbsolutePath();
        // ShadowMediaMetadataRetriever answers only for paths registered this way, so height 720
        // and width 1280 are returned for the output2.mp4 copy.
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        // Granting ACCESS_MEDIA_LOCATION on the shadow application means any check for that
        // permission succeeds without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION);

        activity.videoPicker.performClick();
        String tag = VideoBrowserDialog.class.getCanonicalName();
        // Both the fragment and its view must exist, because requireView throws before the view is
        // created.
        AppHost.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        activity.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.itemPhotoGallery).performClick();
        // The gallery row starts an activity for result; the shadow records that request without
        // running it.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // Delivering RESULT_OK with the clip's file Uri stands in for the user picking that file
        // in the gallery.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        activity.editText.setText(text);
        activity.publishButton.performClick();
        // The publish click starts PostingService; only its intent is returned, and the callers
        // start the service.
        return shadowOf(activity).getNextStartedService();
    }

    /** The post of a feed's reply with this text. */
    private static JSONObject find(String feed, String text) throws Exception {
        // find returns the first post whose text equals the given text; optString gives "" for a
        // missing text, so such posts never match.
        JSONArray posts = new JSONArray(feed);
        for (int i = 0; i < posts.length(); i++) {
            if (text.equals(posts.getJSONObject(i).optString("text"))) {
                return posts.getJSONObject(i);
            }
        }
        // The feed is included so that a failure shows what the feed actually held.
        throw new AssertionError("no post \"" + text + "\" in " + feed);
    }

    /** Home, the bottom bar's activities item, then that screen's drawer button "new post". */
    private PostingActivity openPosting() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        UserActivitiesActivity activities = AppHost.openActivitiesPage(home);
        RecyclerView menu = activities.sidebarMenuRecyclerView;
        // Laying the drawer list out 4000 pixels tall binds its rows so their holders can be
        // found; rows that are not laid out give null.
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 4000);
        // Every position holding a ButtonViewHolder gets its newPostButton clicked, and all other
        // row types are skipped.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            if (menu.findViewHolderForAdapterPosition(i) instanceof MenuAdapter.ButtonViewHolder) {
                ((MenuAdapter.ButtonViewHolder) menu.findViewHolderForAdapterPosition(i)).newPostButton.performClick();
            }
        }
        // The captured intent must name PostingActivity, and the screen is built from it.
        Intent toPosting = shadowOf(activities).getNextStartedActivity();
        assertEquals(PostingActivity.class.getName(), toPosting.getComponent().getClassName());
        return Robolectric.buildActivity(PostingActivity.class, toPosting).setup().get();
    }
}
