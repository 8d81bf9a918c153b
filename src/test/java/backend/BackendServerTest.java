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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend stand-in through the wire protocol of PROTOCOL.md (a minimal client here, the same
 * steps as app.net.ApiClient.requestEncrypted): what a request stores is what the next one reads.
 */
public class BackendServerTest {

    private BackendServer server;
    private PublicKey publicKey;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The public half of the stand-in's key, as the app holds it.
        byte[] der = Base64.getMimeDecoder().decode(Files.readAllBytes(Paths.get("stubs/server/backend/rsa_private_pkcs8.b64")));
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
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

    /** One request as PROTOCOL.md describes it, and its decrypted reply. */
    private String raw(String endpoint, JSONObject body) throws Exception {
        String vecKey = "0123456789abcdef", aesKey = "fedcba9876543210";
        byte[] plain = body.toString().getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        Arrays.fill(padded, plain.length, padded.length, (byte) ' ');
        String data = BackendServer.hex(aes(Cipher.ENCRYPT_MODE, vecKey, aesKey, padded));

        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/data/social/v01/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz");
        StringBuilder form = new StringBuilder();
        String[][] parts = {{"data", data}, {"iv", rsa(vecKey)}, {"key", rsa(aesKey)}};
        for (String[] p : parts) {
            form.append("--xyz\r\nContent-Disposition: form-data; name=\"").append(p[0]).append("\"\r\n\r\n").append(p[1]).append("\r\n");
        }
        form.append("--xyz--\r\n");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(reply);
        }
        return new String(aes(Cipher.DECRYPT_MODE, vecKey, aesKey, BackendServer.hex(reply.toString("US-ASCII"))), StandardCharsets.UTF_8);
    }

    private String rsa(String s) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.getEncoder().encodeToString(cipher.doFinal(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] aes(int mode, String vecKey, String aesKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(vecKey.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }
}
