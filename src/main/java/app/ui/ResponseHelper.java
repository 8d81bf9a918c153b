package app.ui;

import okhttp3.HttpUrl;

public final class ResponseHelper {
    public ResponseHelper() {
    }

    /**
     * Parts are applied as scheme, then host, then path.
     */
    public static String buildUrl(String scheme, String host, String path) {
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme(scheme);
        builder.host(host);
        builder.addPathSegments(path);
        return builder.build().toString();
    }

    public static String statusName(int i) {
        // Codes outside 1 to 4 yield the string "null", not a null reference.
        return i == 1 ? "OK" : i == 2 ? "TRANSIENT_ERROR" : i == 3 ? "FATAL_ERROR" : i == 4 ? "INVALID_PAYLOAD" : "null";
    }
}
