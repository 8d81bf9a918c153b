/*
 * Sends form posts to the app's API over OkHttp and returns the reply body as text. request adds
 * the signed-in user's key to the JSON, requestEncrypted encrypts it with two fresh random keys,
 * postForm sends it through a per-call client derived from the shared one, and the reply is
 * decrypted and, in request, checked for a status that signs the user out. Failures below request
 * come back as an empty string rather than an exception, and checked exceptions that do escape are
 * rethrown unchecked.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.os.StrictMode;

import app.core.JsonMapper;
import app.model2.ElteLorResponse;
import app.model2.User;
import app.navigation.SignOutHelper;

import ee.NotificationDatabase;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import logging.Logger2;

import ak.CipherUtils;

import crypto.CryptoEngine;

/**
 * api的连接客户端
 *
 */
public final class ApiClient {

    // OkHttpClient
    public static final OkHttpClient client = new OkHttpClient();


    /**
     * Cancels only calls already executing on the shared client's dispatcher whose tag equals
     * "Search"; queued calls are left alone. Clients built by postForm come from newBuilder and so
     * share this dispatcher.
     */
    public static void cancelSearchCalls() {
        for (Call call : client.dispatcher().runningCalls()) {
            if ("Search".equals(call.request().tag())) {
                Logger2.debug("requestCancel");
                call.cancel();
            }
        }
    }

    public static void cancelSearchRequests() {
        cancelSearchCalls();
    }

    /**
     * The system property "eltelor.api.base" (for example http://127.0.0.1:8080) points every
     * request at another server: its scheme, host and port replace the URL's, the path and query
     * stay. Unset or unparsable, the URL stays as it is.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty("eltelor.api.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(base);
        HttpUrl original = HttpUrl.parse(url);
        if (target == null || original == null) {
            return url;
        }
        // HttpUrl.port() gives the scheme's default port when the base names none, so a base
        // without a port sends requests to 80 or 443.
        return original.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    /**
     * Both post and postJson forward to request, so they also add the user key and check the reply
     * status.
     */
    public static String post(Context context, String url, JSONObject data, int timeout) {
        return request(context, url, data, timeout);
    }

    public static String postJson(Context context, String url, JSONObject data, int timeout) {
        return request(context, url, data, timeout);
    }

    /**
     * An encrypted request without the signed-in user's key, for calls made before there is a
     * session.
     */
    public static String requestPublic(String url, JSONObject data, int timeout) {
        // Unlike request, no "me" key is added, the reply status is not checked and nothing is
        // logged.
        try {
            return requestEncrypted(url, data, timeout);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String buildEncryptedRequest(String url, JSONObject data, int timeout) {
        return requestPublic(url, data, timeout);
    }

    /**
     * Posts an upload form as it is (not encrypted) and returns the reply text, "" on failure.
     */
    public static String upload(String url, RequestBody body, int timeout) {
        return postForm(url, body, timeout);
    }

    public static String execute(String url, RequestBody body, int timeout) {
        return postForm(url, body, timeout);
    }

    /**
     * 执行api请求
     *
     * @param url     请求地址
     * @param data    请求参数
     * @param timeout 超时时间
     * @return 请求结果
     */
    public static String request(Context context, String url, JSONObject data, int timeout) {
        try {
            User user = User.fromContext(context);
            // With no signed-in user the request goes out without "me".
            if (user != null) {
                data.put("me", user.privateKey);
            }
            String result = requestEncrypted(url, data, timeout);
            try {
                // A reply that is not a JSON object, including the empty string requestEncrypted
                // returns on failure, lands in the catch below and is returned without logging.
                final JSONObject jObj = new JSONObject(result);
                ElteLorResponse r = JsonMapper.parseStatusResponse(jObj);
                // Status 2 with error 6 signs the user out, which needs the context to be an
                // Activity; statuses 0 and 2 fall through to the log, and any other status returns
                // at once without logging.
                switch (r.status) {
                    case 2:
                        if (r.error == 6) {
                            SignOutHelper.signOut((Activity) context);
                        }
                        break;
                    case 0:
                        break;
                    default:
                        return result;
                }
            } catch (Exception e) {
                return result;
            }
            // The log gets a copy of the data without the user's private key; the caller's object
            // keeps it.
            data = new JSONObject(data.toString());
            data.remove("me");
            Logger2.log("OKHTTP\nURL =>" + url + "\nData => " + data + "\nResponse =>" + result);
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * 请求加密
     *
     * @param url     地址
     * @param data    请求参数
     * @param timeout 超时时间
     * @return 返回解密数据
     */
    public static String requestEncrypted(String url, JSONObject data, int timeout) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Generate AES key
        final String vecKey = NotificationDatabase.generateRandomKey();
        // Each call uses two new random keys; both are sent encoded in the form and both are
        // needed again to decrypt the reply.
        final String aesKey = NotificationDatabase.generateRandomKey();

        final String encodedAesKey = NotificationDatabase.encodeKey(vecKey);
        final String encodedAesIv = NotificationDatabase.encodeKey(aesKey);

        String encodedData = "";

        try {
            // If encryption throws, the form still goes out with an empty "data" part.
            encodedData = CipherUtils.encrypt(data.toString(), vecKey, aesKey);
        } catch (Exception e) {
            // Do nothing
        }

        // "iv" carries the encoding of vecKey and "key" that of aesKey.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", encodedData)
                .addFormDataPart("iv", encodedAesKey)
                .addFormDataPart("key", encodedAesIv)
                .build();

        String responseDecrypted = "";

        try {
            // Any exception from the post or the decryption is swallowed, so a failed call returns
            // "".
            String responseEncrypted = postForm(url, body, timeout);
            // Decrypt data
            final CryptoEngine engine = new CryptoEngine(vecKey, aesKey);
            final byte[] crypted = engine.decryptHex(responseEncrypted);
            // new String without a charset decodes with the platform default.
            responseDecrypted = new String(crypted);
        } catch (Exception ignored) {

        }

        return responseDecrypted;
    }

    /**
     * Post form
     *
     * @param url          请求地址
     * @param multipartBody 请求体
     * @param timeout      超时时间
     * @return 返回值
     */
    public static String postForm(String url, RequestBody multipartBody, int timeout) {
        // Lifts StrictMode limits on the calling thread so the blocking execute below is not
        // penalized there, whichever thread calls; the policy stays set on that thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // newBuilder shares the connection pool and dispatcher of the shared client, so the
        // timeouts and interceptor apply to this call only.
        OkHttpClient.Builder builder = client.newBuilder();
        long seconds = timeout;
        TimeUnit unit = TimeUnit.SECONDS;
        // One timeout in seconds covers connect, write and read; in OkHttp 0 means no limit.
        builder.connectTimeout(seconds, unit);
        builder.writeTimeout(seconds, unit);
        builder.readTimeout(seconds, unit);
        // A new BasicAuthInterceptor per call reads the credential properties again, so changes to
        // them take effect on the next post.
        OkHttpClient client2 = builder
                .addInterceptor(new BasicAuthInterceptor())
                .build();
        Request.Builder requestBuilder = new Request.Builder()
                .url(resolveUrl(url))
                .post(multipartBody);
        Request request = requestBuilder.build();
        StringBuffer resultSB = new StringBuffer("");

        try  {
            Call call = client2.newCall(request);
            // Try-with-resources closes the response; the body is returned whatever the HTTP
            // status, so an error page comes back as text.
            try (Response response = call.execute()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null)
                    return responseBody.string();
                else
                    return resultSB.toString();
            }

        } catch (Exception e) {
           // Any failure, for example a timeout or refused connection, yields "" just like a
           // missing body.
           return resultSB.toString();
        }


    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so no throws clause is demanded;
        // erasure makes the cast a no-op and the original checked exception is thrown. It never
        // returns, and the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }


}
