/*
 * Tests ApiClient's session and credential handling against local HTTP servers. setUp starts a
 * BackendServer and points the API base property at it, so request URLs naming another host still
 * reach it; tearDown clears the property and stops the server. The first test saves a user with an
 * unknown key and expects the reply's code 13 to sign that user out. The second test records the
 * Authorization header of each form post, once before and once after the credential properties are
 * set.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.model2.User;
import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The session rule every request rests on: the stored user's key goes out as "me", and a reply of
 * status 2 with error 6 (the backend's code 13, session expired) signs the user out; a form post
 * carries Basic credentials only when the settings give them.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientSessionTest {

    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

    @Test
    public void anExpiredSessionSignsTheUserOut() throws Exception {
        User user = new User();
        user.email = "gone@mail.example";
        user.privateKey = "no-such-session";
        User.saveCurrentUser(activity, user);

        JSONObject data = new JSONObject();
        // request writes the stored key into the caller's data object, and the next assertion
        // reads it back from there.
        String reply = ApiClient.request(activity, "https://api.example/data/social/v01/get_user_settings.php", data, 5);

        assertEquals("no-such-session", data.getString("me"));
        assertEquals(13, new JSONObject(reply).getInt("code"));
        User stored = User.getCurrentUser(activity);
        // Either a removed user or one with an empty key counts as signed out.
        assertTrue(stored == null || stored.privateKey.isEmpty());
    }

    @Test
    public void aFormPostCarriesTheSettingsCredentialsAndNoneOfItsOwn() throws Exception {
        List<String> sent = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below for the base property.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // String.valueOf turns a missing header into the text "null", which the final
            // assertion expects for the first post.
            sent.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        host.start();
        System.setProperty("eltelor.api.base", "http://127.0.0.1:" + host.getAddress().getPort());
        String url = "https://api.example/data/social/v01/get_user_settings.php";
        try {
            ApiClient.postForm(url, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", "1").build(), 5);
            // These are set only after the first post, so the two calls differ just in these
            // properties.
            System.setProperty("eltelor.api.user", "ops");
            System.setProperty("eltelor.api.password", "s3cret");
            ApiClient.postForm(url, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", "2").build(), 5);
        } finally {
            System.clearProperty("eltelor.api.user");
            System.clearProperty("eltelor.api.password");
            host.stop(0);
        }
        // The expected header is "Basic " followed by the base64 of user:password.
        String basic = "Basic " + Base64.getEncoder().encodeToString("ops:s3cret".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(List.of("null", basic), sent);
    }
}
