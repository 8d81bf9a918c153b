package app.posting.callbacks;

import android.os.Bundle;

import x9.b1_2;
import x9.f1_2;

/**
 * ExoPlayer's media item creator from a Bundle, library code that R8 had merged into
 * PhoneValidationStateRestorer (the posting link's long-press listener). Nothing of the app calls
 * it; it stays out of the build with the other library internals.
 */
public final class MediaItemCreator implements x9.i_2.a_2 {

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
