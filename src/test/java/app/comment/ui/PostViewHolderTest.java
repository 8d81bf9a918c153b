/*
 * Robolectric tests that act on post rows against a per-test backend and check both the screen and
 * the server. Each test seeds server state through direct API calls, opens the home screen signed
 * in, and waits out asynchronous loads with AppHost.idleUntil before touching views. Emptying the
 * local social_post table makes the feed come from the server, and backendLogin turns an email
 * into the private key that seeded calls send as "me".
 */
package app.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.SocialApi;
import app.ads.PostStore;
import app.feed4.FeedAdapter;
import app.model.PostType;

/** Job 9: acting on a post in a feed: the like button of a For You row; a poll's vote on the activities page. */
@RunWith(RobolectricTestRunner.class)
public class PostViewHolderTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test, and every server() call
     * below reaches that test's backend.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theLikeButtonCountsTheLikeOnTheRowAndOnTheServer() throws Exception {
        // The database handle is static and outlives earlier tests, so emptying the table makes
        // the feed show only what the server returns.
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        RecyclerView list = home.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        // Both conditions are needed: items can arrive before the list has laid out a child, and
        // getChildAt(0) would then be null.
        AppHost.idleUntil(() -> !adapter.items.isEmpty() && list.getChildCount() > 0);
        long postId = adapter.items.get(0).id;
        TextView likes = list.getChildAt(0).findViewById(R.id.txtViewLike);
        assertEquals("0", likes.getText().toString());

        list.getChildAt(0).findViewById(R.id.vLike).performClick();
        AppHost.idleUntil(() -> "1".contentEquals(likes.getText()));
        // set_user_like_post.php: the post's details now count Ada's like.
        AppHost.idleUntil(() -> SocialApi.getPostDetails(postId, home, PostType.POST).likeCount == 1);
    }

    @Test
    public void aRowShowsTheServersCountsAndTheUsersOwnLike() throws Exception {
        // Ada liked the battery story (post 2, no breaking news) on another device; Bruno disliked it.
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", backendLogin("ada@mail.example")).put("news", 2).toString());
        // A like of 0 records a dislike, so after these two calls the post has one like and one
        // dislike, each from a different user.
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", backendLogin("bruno@mail.example")).put("news", 2).put("like", 0).toString());
        // The cache is emptied after seeding so the feed fetched next carries the seeded counts.
        PostStore.database.delete("social_post", null, null);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        View shown = AppHost.forYouRow(home, 2).itemView;

        TextView likes = shown.findViewById(R.id.txtViewLike);
        assertEquals("1", likes.getText().toString());
        assertEquals("1", ((TextView) shown.findViewById(R.id.txtViewDislike)).getText().toString());
        // Her own like is marked (white on green), and the story gets no breaking-news badge.
        assertEquals(ContextCompat.getColor(home, R.color.white), likes.getCurrentTextColor());
        assertNotEquals(View.VISIBLE, shown.findViewById(R.id.textViewNewsBn).getVisibility());
    }

    @Test
    public void aPollOnTheActivitiesPageTakesTheUsersVote() throws Exception {
        // Ada liked Bruno's poll post (6): her activities page lists it, with its poll.
        backend.server().api().call("set_user_like_post", new JSONObject().put("me", backendLogin("ada@mail.example")).put("news", 6).toString());
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        UserActivitiesActivity page = AppHost.openActivitiesPage(home);
        AppHost.idleUntil(() -> page.postsView.getChildCount() > 0);
        // The poll's option list is nested in the row and can appear after the row itself, so it
        // is awaited separately.
        AppHost.idleUntil(() -> page.postsView.getChildAt(0).findViewById(R.id.vRvOption) != null);
        RecyclerView options = page.postsView.getChildAt(0).findViewById(R.id.vRvOption);
        AppHost.idleUntil(() -> options.getChildCount() == 2);

        options.getChildAt(1).performClick();
        // add_poll_answer.php: the stand-in counts her vote for the away team; the row shows it.
        String details = new JSONObject().put("post", 6).toString();
        AppHost.idleUntil(() -> {
            try {
                return backend.server().api().call("get_post_details", details).contains("\"votes\":1");
            } catch (JSONException e) {
                // The lambda cannot throw the checked JSONException, so it is rethrown as a test
                // failure.
                throw new AssertionError(e);
            }
        });
        // One vote out of one: the chosen option shows 100% and the other option 0%.
        assertEquals("100%", ((TextView) options.getChildAt(1).findViewById(R.id.vTxtVotes)).getText().toString());
        assertEquals("0%", ((TextView) options.getChildAt(0).findViewById(R.id.vTxtVotes)).getText().toString());
    }

    /**
     * Signs in through the email code flow: asks the server to send a code, reads back the code it
     * recorded with sentCode, and exchanges it for the account's privateKey.
     */
    private String backendLogin(String email) throws Exception {
        backend.server().api().call("email_verification_send_code", new JSONObject().put("email", email).toString());
        return new JSONObject(backend.server().api().call("login_verification_check_code",
                new JSONObject().put("email", email).put("code", backend.server().api().sentCode(email)).toString())).getString("privateKey");
    }
}
