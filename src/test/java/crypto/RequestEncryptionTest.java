/*
 * Round-trips the request encryption: one test posts a body sealed by CipherUtils with two random
 * keys to a local BackendServer and opens its hex reply with CryptoEngine; the other seals and
 * opens multibyte text without a server.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ak.CipherUtils;
import backend.BackendServer;
import ee.NotificationDatabase;

import java.nio.charset.StandardCharsets;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request encryption of PROTOCOL.md with the app's own pieces: keys from
 * NotificationDatabase, the body from CipherUtils, the reply through CryptoEngine.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestEncryptionTest {

    @Test
    public void aRequestSealedWithTheAppsKeyIsReadByTheBackendAndItsReplyOpens() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            String vecKey = NotificationDatabase.generateRandomKey();
            String aesKey = NotificationDatabase.generateRandomKey();
            // "data" holds CipherUtils' hex ciphertext, and the "iv" and "key" parts carry the two
            // keys in encoded form, so the backend can recover them before it decrypts.
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("data", CipherUtils.encrypt(new JSONObject().toString(), vecKey, aesKey))
                    .addFormDataPart("iv", NotificationDatabase.encodeKey(vecKey))
                    .addFormDataPart("key", NotificationDatabase.encodeKey(aesKey))
                    .build();
            Request request = new Request.Builder()
                    .url(server.baseUrl() + "/data/social/v01/get_countries.php").post(body).build();
            String hex;
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                hex = response.body().string();
            }
            // The reply is hex, sealed with the same key pair that the request sent.
            String reply = new String(new CryptoEngine(vecKey, aesKey).decryptHex(hex), StandardCharsets.UTF_8);
            // The seed's countries come back: the backend could unwrap both keys and the body.
            assertTrue(new JSONArray(reply).length() > 0);
        } finally {
            // Stopping the server in finally releases it even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void multibyteTextIsPaddedByBytesAndComesBackWhole() throws Exception {
        String vecKey = NotificationDatabase.generateRandomKey();
        String aesKey = NotificationDatabase.generateRandomKey();
        // Sixteen ASCII characters make 16 bytes for each key.
        assertTrue(vecKey.matches("[0-9A-Za-z]{16}") && aesKey.matches("[0-9A-Za-z]{16}"));
        // 15 characters but 18 UTF-8 bytes: padding by characters would leave a partial block.
        String text = "{\"q\":\"caf\u00e9 \u00fc\u00f1\"}";
        String hex = CipherUtils.encrypt(text, vecKey, aesKey);
        // Each 16-byte block takes 32 hex digits, so the 18 bytes pad to 32 bytes and give 64 hex
        // digits.
        assertEquals(0, hex.length() % 32);
        String back = new String(new CryptoEngine(vecKey, aesKey).decryptHex(hex), StandardCharsets.UTF_8);
        // trim drops the trailing padding, which works only because the padding bytes are at or
        // below a space.
        assertEquals(text, back.trim());
    }
}
