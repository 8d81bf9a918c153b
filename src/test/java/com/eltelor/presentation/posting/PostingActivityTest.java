package com.eltelor.presentation.posting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import adapters.MenuAdapter;
import app.model2.Post;
import ui.posting.PollOptionsAdapter;

import java.util.List;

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
        activity.editText.setText("Big match tonight #Sports");
        assertTrue(activity.publishButton.isEnabled());
        activity.findViewById(R.id.btnPublish).performClick();

        AppHost.idleUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Post post = (Post) shadowOf(activity).getResultIntent().getSerializableExtra("com.example.hmo.bns.KEY_POST");
        JSONObject stored = new JSONObject(backend.server().api().call("get_post_details", new JSONObject().put("post", post.id).toString()));
        assertEquals("ada", stored.getJSONObject("user").getString("username"));
        assertEquals("Big match tonight <a href=\"#Sports\">#Sports</a>", stored.getString("text"));
        // The stand-in files the post under the topic its hashtag names.
        assertEquals(3, stored.getInt("topic"));
    }

    @Test
    public void aHashtagEndingALineLinksOnlyTheTag() throws Exception {
        PostingActivity activity = openPosting();
        activity.editText.setText("Big match tonight #Sports\nKick-off at nine");
        activity.publishButton.performClick();

        AppHost.idleUntil(() -> activity.isFinishing());
        Post post = (Post) shadowOf(activity).getResultIntent().getSerializableExtra("com.example.hmo.bns.KEY_POST");
        JSONObject stored = new JSONObject(backend.server().api().call("get_post_details", new JSONObject().put("post", post.id).toString()));
        assertEquals("Big match tonight <a href=\"#Sports\">#Sports</a><br/>Kick-off at nine", stored.getString("text"));
    }

    @Test
    public void theDeleteKeyErasesTheLastLetter() throws Exception {
        PostingActivity activity = openPosting();
        activity.editText.setText("Goal!");
        activity.editText.requestFocus();
        activity.editText.setSelection(5);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("Goal", activity.editText.getText().toString());
    }

    @Test
    public void aPollWithTwoAnswersIsPublished() throws Exception {
        PostingActivity activity = openPosting();
        activity.pollPicker.performClick();
        assertEquals(View.VISIBLE, activity.pollRootView.getVisibility());
        activity.editText.setText("Who wins the cup?");
        AppHost.idleUntil(() -> activity.pollsRecycler.findViewHolderForAdapterPosition(1) != null);
        ((PollOptionsAdapter.PollOptionViewHolder) activity.pollsRecycler.findViewHolderForAdapterPosition(0)).editText.setText("Lyon");
        ((PollOptionsAdapter.PollOptionViewHolder) activity.pollsRecycler.findViewHolderForAdapterPosition(1)).editText.setText("Madrid");
        assertTrue(activity.publishButton.isEnabled());
        activity.publishButton.performClick();

        // create_new_post.php stored the question and its two answers.
        AppHost.idleUntil(() -> activity.isFinishing());
        Post post = (Post) shadowOf(activity).getResultIntent().getSerializableExtra("com.example.hmo.bns.KEY_POST");
        JSONObject poll = new JSONObject(backend.server().api().call("get_post_details", new JSONObject().put("post", post.id).toString())).getJSONObject("poll");
        assertEquals("Who wins the cup?", poll.getString("question"));
        JSONArray answers = poll.getJSONArray("options");
        assertEquals(List.of("Lyon", "Madrid"), List.of(answers.getJSONObject(0).getString("text"), answers.getJSONObject(1).getString("text")));
    }

    /** Home, the bottom bar's activities item, then that screen's drawer button "new post". */
    private PostingActivity openPosting() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        UserActivitiesActivity activities = AppHost.openActivitiesPage(home);
        RecyclerView menu = activities.sidebarMenuRecyclerView;
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 4000);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            if (menu.findViewHolderForAdapterPosition(i) instanceof MenuAdapter.ButtonViewHolder) {
                ((MenuAdapter.ButtonViewHolder) menu.findViewHolderForAdapterPosition(i)).newPostButton.performClick();
            }
        }
        Intent toPosting = shadowOf(activities).getNextStartedActivity();
        assertEquals(PostingActivity.class.getName(), toPosting.getComponent().getClassName());
        return Robolectric.buildActivity(PostingActivity.class, toPosting).setup().get();
    }
}
