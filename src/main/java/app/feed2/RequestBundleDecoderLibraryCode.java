package app.feed2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * Library members that R8 merged into RequestBundleDecoder (an ExoPlayer event dispatch and the
 * DRM configuration bundle decoder, with their constructor). No app code calls them; they are kept
 * here as they were, out of the build, so that RequestBundleDecoder compiles.
 */
final class RequestBundleDecoderLibraryCode {
    @Override
    public void a(Object listener) {
        ((y9.b_2) listener).n();
    }

    /**
     * Rebuilds a DRM configuration from a bundle written with the same keys.
     */
    @Override
    public x9.i_2 e(Bundle bundle) {
        String uuidString = bundle.getString(x9.b1_2.e_2.G);
        // A missing UUID key throws NullPointerException here. A malformed one throws
        // IllegalArgumentException in fromString.
        uuidString.getClass();
        UUID uuid = UUID.fromString(uuidString);
        Uri licenseUri = bundle.getParcelable(x9.b1_2.e_2.H);

        String license_request_headers = x9.b1_2.e_2.I;
        Bundle bundle2 = Bundle.EMPTY;
        Bundle headersBundle = bundle.getBundle(license_request_headers);
        // Missing headers are treated as the shared empty bundle.
        if (headersBundle == null) {
            headersBundle = bundle2;
        }

        com.google.common.collect.m0_2 defaultValue;

        // Reference comparison: only the absent case uses the shared empty map. A present but
        // empty bundle yields an empty copy.
        if (headersBundle == bundle2) {
            defaultValue = com.google.common.collect.x1_2.F;
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            if (headersBundle != bundle2) {
                for (String key : headersBundle.keySet()) {
                    String string = headersBundle.getString(key);
                    // Null header values are dropped.
                    if (string != null) {
                        hashMap.put(key, string);
                    }
                }
            }
            defaultValue = com.google.common.collect.m0_2.b(hashMap);
        }

        boolean boolean1 = bundle.getBoolean(x9.b1_2.e_2.J, false);
        boolean boolean2 = bundle.getBoolean(x9.b1_2.e_2.K, false);
        boolean boolean3 = bundle.getBoolean(x9.b1_2.e_2.L, false);

        String arrayList_streams = x9.b1_2.e_2.M;
        ArrayList arrayList = new ArrayList();
        ArrayList<Integer> arrayList_data = bundle.getIntegerArrayList(arrayList_streams);
        // A missing stream list becomes empty.
        if (arrayList_data != null) {
            arrayList = arrayList_data;
        }
        com.google.common.collect.k0_2 streams = com.google.common.collect.k0_2.t(arrayList);
        byte[] keySetId = bundle.getByteArray(x9.b1_2.e_2.N);

        x9.b1_2.e_2.a_2 drmBuilder = new x9.b1_2.e_2.a_2(uuid);
        drmBuilder.b = licenseUri;
        drmBuilder.d = boolean1;
        drmBuilder.f = boolean3;
        drmBuilder.e = boolean2;
        drmBuilder.c = com.google.common.collect.m0_2.b(defaultValue);
        drmBuilder.g = com.google.common.collect.k0_2.t(streams);
        // The key set id is copied so the configuration does not share the bundle's array. Null
        // stays null.
        drmBuilder.h = keySetId != null ? Arrays.copyOf(keySetId,
                                                               keySetId.length) : null;
        return new x9.b1_2.e_2(drmBuilder);
    }
    /**
     * The arguments are ignored.
     */
    public RequestBundleDecoder(y9.b_2.a_2 event, int first, int second) {}
}
