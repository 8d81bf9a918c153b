package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.model2.User;
import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The session rule every request rests on: the stored user's key goes out as "me", and a reply of
 * status 2 with error 6 (the backend's code 13, session expired) signs the user out.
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
        String reply = ApiClient.request(activity, "https://api.example/data/social/v01/get_user_settings.php", data, 5);

        assertEquals("no-such-session", data.getString("me"));
        assertEquals(13, new JSONObject(reply).getInt("code"));
        User stored = User.getCurrentUser(activity);
        assertTrue(stored == null || stored.privateKey.isEmpty());
    }
}
