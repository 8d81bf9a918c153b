package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import ak.CipherUtils;
import crypto.CryptoEngine;
import ee.NotificationDatabase;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend stand-in through the wire protocol of PROTOCOL.md, sent with the app's own crypto
 * pieces in the steps of app.net.ApiClient.requestEncrypted (ApiClient itself is not in the build
 * yet): what a request stores is what the next one reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCommentPostedIsReadBackWithThePost() throws Exception {
        String me = signIn("reader@mail.example");
        JSONObject added = call("set_add_comment.php", new JSONObject().put("me", me).put("news", 2).put("post", 0).put("text", "Four days, really?"));
        assertEquals("SUCCESS", added.getString("status"));

        JSONArray thread = call("get_post_comments.php", new JSONObject().put("me", me).put("news", 2).put("post", 0).put("loop", 0))
                .getJSONArray("comments");
        assertEquals(1, thread.length());
        assertEquals("Four days, really?", thread.getJSONObject(0).getString("text"));
        assertEquals(added.getLong("insert_id"), thread.getJSONObject(0).getLong("id"));
        assertTrue(thread.getJSONObject(0).getBoolean("mine"));
        assertEquals(1, call("get_post_details.php", new JSONObject().put("news", 2).put("post", 0)).getInt("comments"));
    }

    @Test
    public void followingASourceBringsItsPostsIntoTheFollowingFeed() throws Exception {
        String me = signIn("follower@mail.example");
        assertEquals(0, feed("following.php", me).length());

        call("set_user_follow_user_source.php", new JSONObject().put("me", me).put("user", 0).put("source", 11).put("follow", 1));
        JSONArray feed = feed("following.php", me);
        assertEquals(2, feed.length());
        for (int i = 0; i < feed.length(); i++) {
            assertEquals("techwire", feed.getJSONObject(i).getJSONObject("user").getString("username"));
        }

        call("set_user_follow_user_source.php", new JSONObject().put("me", me).put("user", 0).put("source", 11).put("follow", 0));
        assertEquals(0, feed("following.php", me).length());
    }

    @Test
    public void searchFiltersWhatIsStored() throws Exception {
        JSONArray cities = call("search_default.php", new JSONObject().put("type", 4).put("q", "lyo").put("loop", 0)).getJSONArray("cities");
        assertEquals(1, cities.length());
        assertEquals("Lyon", cities.getJSONObject(0).getString("namecity"));

        String me = signIn("poster@mail.example");
        call("create_new_post.php", new JSONObject().put("me", me).put("text", "Saw a kingfisher by the river"));
        JSONArray posts = new JSONArray(raw("search_default.php", new JSONObject().put("type", 6).put("q", "kingfisher").put("loop", 0)));
        assertEquals(1, posts.length());
        assertEquals("Saw a kingfisher by the river", posts.getJSONObject(0).getString("text"));
    }

    @Test
    public void aWrongCodeOrAnUnknownSessionIsRefused() throws Exception {
        call("email_verification_send_code.php", new JSONObject().put("email", "x@mail.example"));
        String sent = server.api().sentCode("x@mail.example");
        String wrong = sent.equals("000000") ? "111111" : "000000";
        JSONObject refused = call("login_verification_check_code.php", new JSONObject().put("email", "x@mail.example").put("code", wrong));
        assertEquals("ERROR", refused.getString("status"));
        assertFalse(refused.has("privateKey"));

        JSONObject anonymous = call("set_add_comment.php", new JSONObject().put("me", "no-such-session").put("news", 2).put("text", "hi"));
        assertEquals("ERROR", anonymous.getString("status"));
        assertEquals(13, anonymous.getInt("code"));
        assertEquals(0, call("get_post_details.php", new JSONObject().put("news", 2)).getInt("comments"));
    }

    private String signIn(String email) throws Exception {
        call("email_verification_send_code.php", new JSONObject().put("email", email));
        JSONObject login = call("login_verification_check_code.php",
                new JSONObject().put("email", email).put("code", server.api().sentCode(email)));
        assertEquals("SIGNUP", login.getString("action"));
        String me = login.getString("privateKey");
        assertNotNull(me);
        return me;
    }

    private JSONArray feed(String endpoint, String me) throws Exception {
        return new JSONArray(raw(endpoint, new JSONObject().put("me", me).put("loop", 0)));
    }

    private JSONObject call(String endpoint, JSONObject body) throws Exception {
        return new JSONObject(raw(endpoint, body));
    }

    /**
     * One request the way app.net.ApiClient.requestEncrypted sends it, with the app's own pieces
     * (keys from NotificationDatabase, the body from CipherUtils, the reply through CryptoEngine).
     */
    private String raw(String endpoint, JSONObject body) throws Exception {
        String vecKey = NotificationDatabase.generateRandomKey();
        String aesKey = NotificationDatabase.generateRandomKey();
        MultipartBody form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", CipherUtils.encrypt(body.toString(), vecKey, aesKey))
                .addFormDataPart("iv", NotificationDatabase.encodeKey(vecKey))
                .addFormDataPart("key", NotificationDatabase.encodeKey(aesKey))
                .build();
        Request request = new Request.Builder().url(server.baseUrl() + "/data/social/v01/" + endpoint).post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            return new String(new CryptoEngine(vecKey, aesKey).decryptHex(response.body().string()), StandardCharsets.UTF_8);
        }
    }
}
