/*
 * Covers comment threads against the test backend. A thread opens from the For You feed row's
 * replies counter, and a reply with an @-mention picked from the search list is sent and then
 * liked. A thread also opens from a news comment link and takes a reply. Finally, a comment's like
 * count opens the list of likers. Link threads go through DeepLinkActivity, PostDetailActivity and
 * CommentDetailActivity, each built from the Intent the previous one started. Results are checked
 * both in the adapters and by asking the backend through get_post_comments what was stored.
 */
package com.eltelor.presentation.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.DeepLinkActivity;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.post.PostDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.PostStore;
import app.comment.CommentItem;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.PostViewHolder;
import app.comment2.CommentFormFragment;
import app.reactions.ReactionsDialogFragment;

/**
 * Job 16: from the For You feed, the replies button of a post's first comment opens its thread;
 * a reply that mentions a user found by the mention search is sent, stored and shown, then liked.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    /**
     * Fresh backend per test method, so reply and like counts start from its seed data.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    /**
     * Calls get_post_comments with news 1 and subcomment 1 and returns its comments array, the
     * replies under the first comment, so tests can check what the backend stored rather than only
     * what the screen shows.
     */
    private JSONArray repliesOfTheFirstComment() throws Exception {
        return new JSONObject(backend.server().api().call("get_post_comments",
                new JSONObject().put("news", 1).put("subcomment", 1).toString())).getJSONArray("comments");
    }

    @Test
    public void aReplyWithAMentionFromTheFeedsFirstCommentIsStoredShownAndLiked() throws Exception {
        // Empties the local social_post table before home opens, so the feed starts from an empty
        // local store.
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        // Post 1's first comment (Bruno's) and its replies counter, as the row shows them.
        PostViewHolder post = (PostViewHolder) AppHost.forYouRow(home, 1);
        // The row shows the post's first comment; trim ignores surrounding whitespace in the shown
        // text.
        assertEquals("Finally, a place to walk the dog!", post.commentText.getText().toString().trim());
        post.commentRepliesText.performClick();
        // The replies counter click starts the thread screen, which is built from that Intent.
        Intent opened = shadowOf(home).getNextStartedActivity();

        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, opened).setup().get();
        // Waits until the first adapter item exists and carries its comment, since the thread
        // loads asynchronously.
        AppHost.idleUntil(() -> !thread.commentAdapter.items.isEmpty()
                && ((CommentItem) thread.commentAdapter.items.get(0)).comment != null);
        assertEquals("Finally, a place to walk the dog!", ((CommentItem) thread.commentAdapter.items.get(0)).comment.text);

        thread.viewInput.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reply form is expected to be the only fragment of the activity's manager.
        CommentFormFragment form = (CommentFormFragment) thread.getSupportFragmentManager().getFragments().get(0);
        // The reply form mentions the thread's author; a typed @che finds Chen (search_default.php
        // type 2) and picking her puts her mention in the text.
        assertEquals("@BrunoWriter ", form.commentInput.getText().toString());
        // Puts the cursor at the end before appending, so the typed @che follows the prefilled
        // mention.
        form.commentInput.setSelection(form.commentInput.length());
        form.commentInput.getText().append("@che");
        // Waits for search results in the adapter, then for a bound row to click.
        AppHost.idleUntil(() -> form.userTagAdapter.getItemCount() > 0);
        RecyclerView tags = form.requireView().findViewById(R.id.rvUserTags);
        AppHost.idleUntil(() -> tags.findViewHolderForAdapterPosition(0) != null);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a user appends the mention plus a trailing space after the prefilled one.
        assertEquals("@BrunoWriter @ChenPrivate ", form.commentInput.getText().toString());
        form.commentInput.getText().append("see you there");
        form.requireView().findViewById(R.id.btnPublish).performClick();

        // set_add_comment.php stored the reply under the comment, Chen's mention as her link.
        AppHost.idleUntil(() -> thread.commentAdapter.items.size() > 1
                && ((CommentItem) thread.commentAdapter.items.get(1)).subComment != null);
        // Exactly one reply is stored, and its mention is saved as a link whose href is the user's
        // key.
        JSONArray replies = repliesOfTheFirstComment();
        assertEquals(1, replies.length());
        String stored = replies.getJSONObject(0).getString("text");
        assertTrue(stored.contains("<a href=\"pk-chen\">@ChenPrivate</a>"));
        // The thread shows the stored text as is, including the link markup.
        assertEquals(stored, ((CommentItem) thread.commentAdapter.items.get(1)).subComment.text);

        // The reply row's like button: set_user_like_comment.php counts Ada's like.
        AppHost.idleUntil(() -> thread._rv.findViewHolderForAdapterPosition(1) != null);
        // The like count changes on the row at once, asserted without waiting; the backend count
        // is awaited afterwards.
        CommentViewHolder reply = (CommentViewHolder) thread._rv.findViewHolderForAdapterPosition(1);
        reply.likeButton.performClick();
        assertEquals("1", reply.likeText.getText().toString());
        // Any exception from the backend call or JSON parsing becomes an AssertionError, ending
        // the wait as a failure.
        AppHost.idleUntil(() -> {
            try {
                return "1".equals(repliesOfTheFirstComment().getJSONObject(0).getString("likes"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The park story's first comment thread, from a link: DeepLinkActivity, the post, the thread. */
    private static CommentDetailActivity openParkStoryThread() {
        // The link's comment path makes the post screen start the thread; no waits sit between the
        // three builds.
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsapp.example/news/1/comment/1"))).setup().get();
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(CommentDetailActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCommentOpenedFromALinkTakesAReply() throws Exception {
        // Signs in without opening home; the thread comes from the link alone.
        AppHost.signIn(backend.server(), "ada@mail.example");
        CommentDetailActivity thread = openParkStoryThread();
        AppHost.idleUntil(() -> !thread.commentAdapter.items.isEmpty()
                && ((CommentItem) thread.commentAdapter.items.get(0)).comment != null);

        // A link brings no bundle; the reply form still opens and sends.
        thread.viewInput.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommentFormFragment form = (CommentFormFragment) thread.getSupportFragmentManager().getFragments().get(0);
        form.commentInput.getText().append("on my way");
        form.requireView().findViewById(R.id.btnPublish).performClick();
        AppHost.idleUntil(() -> thread.commentAdapter.items.size() > 1);
        // Even from a link, the stored reply begins with the prefilled author mention as a link,
        // then the typed text.
        assertEquals("<a href=\"pk-bruno\">@BrunoWriter</a> on my way", repliesOfTheFirstComment().getJSONObject(0).getString("text"));
    }

    @Test
    public void aCommentsLikeCountListsWhoLikedIt() throws Exception {
        // Ada liked Bruno's comment on the park story; its thread opens from a link.
        String me = AppHost.signIn(backend.server(), "ada@mail.example").privateKey;
        // The like is sent to the backend before the thread opens, so the count must come from
        // loaded data.
        backend.server().api().call("set_user_like_comment", new JSONObject().put("me", me).put("news_comment", 1).toString());
        CommentDetailActivity thread = openParkStoryThread();
        // Waits until row 0 is the activity's own CommentAdapter holder and its like count reads
        // 1.
        AppHost.idleUntil(() -> thread._rv.findViewHolderForAdapterPosition(0) instanceof CommentAdapter.CommentViewHolder
                && "1".contentEquals(((TextView) thread._rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtViewLike)).getText()));

        // The like count opens the likers (get_liked_comment.php's users).
        ((CommentAdapter.CommentViewHolder) thread._rv.findViewHolderForAdapterPosition(0)).viewNbLikes.performClick();
        // likers returns null until the dialog is added, so each part is checked before use.
        AppHost.idleUntil(() -> likers(thread) != null && likers(thread).adapter != null && !likers(thread).adapter.users.isEmpty());
        assertEquals("Ada Reader", likers(thread).adapter.users.get(0).name);
    }

    /**
     * Returns the first ReactionsDialogFragment among the activity manager's fragments, or null if
     * none is attached.
     */
    private static ReactionsDialogFragment likers(CommentDetailActivity thread) {
        for (Fragment f : thread.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReactionsDialogFragment) {
                return (ReactionsDialogFragment) f;
            }
        }
        return null;
    }
}
