package app.ui;

import android.util.JsonReader;

import bb.r;

import java.io.IOException;

import pl.p_2;

import rb.u_2;

public final class ResponseHelper implements qb.e_2, vh.a_2.a_3, u_2.a_2 {
    public ResponseHelper() {
    }

    /**
     * Parts are applied as scheme, then host, then path.
     */
    public static String buildUrl(String scheme, String host, String path) {
        p_2.a_2 builder = new p_2.a_2();
        builder.g(scheme);
        builder.d(host);
        builder.a(path);
        return builder.toString();
    }

    public ResponseHelper(y9.b_2.a_2 emitter, r bTask, bb.u_2 listener) {
    }

    @Override
    public Object c(JsonReader jsonReader) throws IOException {
        return vh.a_2.b(jsonReader);
    }

    @Override
    public void a(Object obj) {
        ((y9.b_2) obj).q();
    }

    public static String statusName(int i) {
        // Codes outside 1 to 4 yield the string "null", not a null reference.
        return i == 1 ? "OK" : i == 2 ? "TRANSIENT_ERROR" : i == 3 ? "FATAL_ERROR" : i == 4 ? "INVALID_PAYLOAD" : "null";
    }
}
