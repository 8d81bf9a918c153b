/*
 * Calls the test backend through ApiClient and checks that what one request stores, a later
 * request reads back. signIn runs the emailed-code login and stores the returned key as the
 * current user, so later ApiClient.request calls run as that user. The tests cover a comment
 * thread, the following feed, search by type, and requests refused for a wrong code or an unknown
 * session.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model2.User;
import app.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The backend stand-in through the app's own client (app.net.ApiClient, pointed at it by the
 * eltelor.api.base property): what a request stores is what the next one reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    /** The code's own addresses: the property swaps their host for the stand-in's. */
    private static final String API = "https://read.newsapp.example/data/social/";

    /**
     * As a rule, the backend is started before each test and stopped after it, so comments,
     * follows and posts don't carry over between tests.
     */
    @Rule
    public final com.eltelor.AppHost.Backend backend = new com.eltelor.AppHost.Backend();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCommentPostedIsReadBackWithThePost() throws Exception {
        signIn("reader@mail.example");
        // The insert_id in this reply is matched against the id read back below.
        JSONObject added = call("v01/set_add_comment.php", new JSONObject().put("news", 2).put("post", 0).put("text", "Four days, really?"));
        assertEquals("SUCCESS", added.getString("status"));

        JSONArray thread = call("v01/get_post_comments.php", new JSONObject().put("news", 2).put("post", 0).put("loop", 0))
                .getJSONArray("comments");
        assertEquals(1, thread.length());
        assertEquals("Four days, really?", thread.getJSONObject(0).getString("text"));
        assertEquals(added.getLong("insert_id"), thread.getJSONObject(0).getLong("id"));
        // mine is true because the same stored user wrote the comment and reads the thread.
        assertTrue(thread.getJSONObject(0).getBoolean("mine"));
        // The post's comment count must match the one comment added, so the thread and the details
        // endpoint agree.
        assertEquals(1, call("v01/get_post_details.php", new JSONObject().put("news", 2).put("post", 0)).getInt("comments"));
    }

    @Test
    public void followingASourceBringsItsPostsIntoTheFollowingFeed() throws Exception {
        signIn("follower@mail.example");
        // An empty feed before following makes the two posts after the follow a result of that
        // follow.
        assertEquals(0, feed("v01/following.php").length());

        // follow 1 adds the follow and follow 0 later removes it, and the feed is empty again
        // after that.
        call("v02/set_user_follow_user_source.php", new JSONObject().put("user", 0).put("source", 11).put("follow", 1));
        JSONArray feed = feed("v01/following.php");
        assertEquals(2, feed.length());
        for (int i = 0; i < feed.length(); i++) {
            assertEquals("techwire", feed.getJSONObject(i).getJSONObject("user").getString("username"));
        }

        call("v02/set_user_follow_user_source.php", new JSONObject().put("user", 0).put("source", 11).put("follow", 0));
        assertEquals(0, feed("v01/following.php").length());
    }

    @Test
    public void searchFiltersWhatIsStored() throws Exception {
        // The query "lyo" matches "Lyon" despite the case difference, so city search doesn't
        // depend on case here.
        JSONArray cities = call("v01/search_default.php", new JSONObject().put("type", 4).put("q", "lyo").put("loop", 0)).getJSONArray("cities");
        assertEquals(1, cities.length());
        assertEquals("Lyon", cities.getJSONObject(0).getString("namecity"));

        signIn("poster@mail.example");
        call("v02/create_new_post.php", new JSONObject().put("text", "Saw a kingfisher by the river"));
        // Type 6 answers with a bare array, not an object, so this request is parsed here instead
        // of through call().
        JSONArray posts = new JSONArray(ApiClient.request(context, API + "v01/search_default.php",
                new JSONObject().put("type", 6).put("q", "kingfisher").put("loop", 0), 15));
        assertEquals(1, posts.length());
        assertEquals("Saw a kingfisher by the river", posts.getJSONObject(0).getString("text"));
    }

    @Test
    public void aWrongCodeOrAnUnknownSessionIsRefused() throws Exception {
        ApiClient.requestPublic(API + "v01/email_verification_send_code.php", new JSONObject().put("email", "x@mail.example"), 5);
        // Takes whichever of two codes differs from the one sent, so the wrong code can never
        // match by chance.
        String wrong = backend.server().api().sentCode("x@mail.example").equals("000000") ? "111111" : "000000";
        JSONObject refused = new JSONObject(ApiClient.requestPublic(API + "v02/login_verification_check_code.php",
                new JSONObject().put("email", "x@mail.example").put("code", wrong), 5));
        assertEquals("ERROR", refused.getString("status"));
        // A refused login must not hand out a session key.
        assertFalse(refused.has("privateKey"));

        // requestPublic sends the body as given, so the unknown "me" value is what the backend
        // sees, and it answers with error code 13.
        JSONObject anonymous = new JSONObject(ApiClient.requestPublic(API + "v01/set_add_comment.php",
                new JSONObject().put("me", "no-such-session").put("news", 2).put("text", "hi"), 15));
        assertEquals("ERROR", anonymous.getString("status"));
        assertEquals(13, anonymous.getInt("code"));
        // A comment count of 0 shows that the refused request stored nothing.
        assertEquals(0, call("v01/get_post_details.php", new JSONObject().put("news", 2)).getInt("comments"));
    }

    /** Signs in with an emailed code and keeps the session as the app does. */
    private void signIn(String email) throws Exception {
        ApiClient.requestPublic(API + "v01/email_verification_send_code.php", new JSONObject().put("email", email), 5);
        JSONObject login = new JSONObject(ApiClient.requestPublic(API + "v02/login_verification_check_code.php",
                new JSONObject().put("email", email).put("code", backend.server().api().sentCode(email)), 5));
        // Each e-mail is new to the freshly started backend, so its first login reports SIGNUP.
        assertEquals("SIGNUP", login.getString("action"));
        User user = new User();
        user.email = email;
        user.privateKey = login.getString("privateKey");
        User.saveCurrentUser(context, user);
    }

    private JSONArray feed(String path) throws Exception {
        return new JSONArray(ApiClient.request(context, API + path, new JSONObject().put("loop", 0), 15));
    }

    private JSONObject call(String path, JSONObject body) throws Exception {
        return new JSONObject(ApiClient.request(context, API + path, body, 15));
    }
}
