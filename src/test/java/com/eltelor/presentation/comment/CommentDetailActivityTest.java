package com.eltelor.presentation.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.eltelor.AppHost;
import com.eltelor.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.comment.CommentItem;
import app.comment2.CommentFormFragment;
import app.model.post.CommentBundle;
import app.model2.Comment;
import app.model2.PostType;
import app.navigation.Navigator;
import backend.BackendServer;

/**
 * Job 16: a comment thread opened from the feed's first-comment tap is read from the backend; its
 * reply form mentions the author and finds users for a typed mention, and the reply is sent and
 * shown in the thread.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
        AppHost.signIn(server, "ada@mail.example");
    }

    @After
    public void tearDown() {
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aReplyWithMentionsInTheFeedsCommentThreadIsSentAndShown() throws Exception {
        // The bundle app.feed2.ShareClickListener (kind 0) hands to Navigator.openComments.
        Comment first = new Comment(1, 1);
        first.postType = PostType.NEWS;
        first.comment = "Finally, a place to walk the dog!";
        CommentBundle bundle = new CommentBundle();
        bundle.comment = first;
        bundle.currentPosition = -1;
        bundle.navigationStartType = null;
        bundle.navigationLoadType = 2;
        bundle.userToMention = new ArrayList<>();
        FragmentActivity feed = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.openComments(feed, bundle);
        Intent opened = shadowOf(feed).getNextStartedActivity();

        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, opened).setup().get();
        await(() -> !thread.commentAdapter.items.isEmpty()
                && ((CommentItem) thread.commentAdapter.items.get(0)).comment != null);
        assertEquals("Finally, a place to walk the dog!", ((CommentItem) thread.commentAdapter.items.get(0)).comment.text);

        thread.viewInput.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommentFormFragment form = (CommentFormFragment) thread.getSupportFragmentManager().getFragments().get(0);
        // The form mentions the thread's author and searches the users for a typed mention.
        assertEquals("@BrunoWriter ", form.commentInput.getText().toString());
        form.commentInput.setSelection(form.commentInput.length());
        form.commentInput.getText().append("@bru");
        await(() -> form.userTagAdapter.getItemCount() > 0);
        form.commentInput.setText("See you there");
        form.requireView().findViewById(R.id.btnPublish).performClick();
        await(() -> thread.commentAdapter.items.size() > 1
                && ((CommentItem) thread.commentAdapter.items.get(1)).subComment != null);
        assertEquals("See you there", ((CommentItem) thread.commentAdapter.items.get(1)).subComment.text);

        JSONArray replies = new JSONObject(server.api().call("get_post_comments",
                new JSONObject().put("news", 1).put("subcomment", 1).toString())).getJSONArray("comments");
        assertEquals(1, replies.length());
        assertEquals("See you there", replies.getJSONObject(0).getString("text"));
    }
}
