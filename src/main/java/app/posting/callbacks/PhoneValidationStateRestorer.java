package app.posting.callbacks;

import android.os.Bundle;

import app.text.ClickableLinkMovement;

import x9.b1_2;
import x9.f1_2;

public final class PhoneValidationStateRestorer implements ClickableLinkMovement.LongPressListener, x9.i_2.a_2 {

    /**
     * Codes 1 to 5 map to names. Any other value, including 0, returns the four-letter string
     * "null", not a null reference.
     */
    public static String errorCodeName(int errorCode) {
        switch (errorCode) {
            case 1:
                return "INVALID_COUNTRY_CODE";
            case 2:
                return "NOT_A_NUMBER";
            case 3:
                return "TOO_SHORT_AFTER_IDD";
            case 4:
                return "TOO_SHORT_NSN";
            case 5:
                return "TOO_LONG";
            default:
                return "null";
        }
    }

    @Override
    public void onLongPress() {
        // Intentionally does nothing
    }

    @Override
    public x9.i_2 e(Bundle bundle) {
        String url = bundle.getString(b1_2.F, "");
        url.getClass();

        b1_2.f_2 options = b1_2.f_2.D;
        Bundle optionsBundle = bundle.getBundle(b1_2.G);
        if (optionsBundle != null) {
            options = (b1_2.f_2) b1_2.f_2.J.e(optionsBundle);
        }

        f1_2 spec = f1_2.g0;
        Bundle specBundle = bundle.getBundle(b1_2.H);
        if (specBundle != null) {
            spec = (f1_2) f1_2.O0.e(specBundle);
        }

        b1_2.d_2 track = b1_2.d_2.K;
        Bundle trackBundle = bundle.getBundle(b1_2.I);
        if (trackBundle != null) {
            track = (b1_2.d_2) b1_2.c_2.J.e(trackBundle);
        }

        b1_2.h_2 cache = b1_2.h_2.B;
        Bundle cacheBundle = bundle.getBundle(b1_2.J);
        if (cacheBundle != null) {
            cache = (b1_2.h_2) b1_2.h_2.F.e(cacheBundle);
        }

        b1_2.g_2 source = null;
        Bundle sourceBundle = bundle.getBundle(b1_2.K);
        if (sourceBundle != null) {
            source = (b1_2.g_2) b1_2.g_2.N.e(sourceBundle);
        }

        return new b1_2(url, track, source, options, spec, cache);
    }
}
