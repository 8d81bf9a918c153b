/*
 * Loads video media content Uris into streams as the counterpart of MediaStoreImageLoader: it
 * accepts only Uris with a "video" path segment and adds a frame option check to the same size
 * limits.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import b6.h0_2;

import app.analytics.AppNavigator;

import java.io.InputStream;

import s5.i_2;

import y5.n_2;
import y5.o_2;
import y5.r;

public final class MediaStoreVideoLoader implements n_2<Uri, InputStream> {
    public final Context appContext;

    public static final class MediaStoreVideoLoaderFactory implements o_2<Uri, InputStream> {
        public final Context appContext;

        public MediaStoreVideoLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public final n_2<Uri, InputStream> b(r multiFactory) {
            return new MediaStoreVideoLoader(appContext);
        }
    }

    public MediaStoreVideoLoader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final boolean a(Uri uri) {
        return AppNavigator.isMediaContentUri(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public final n_2.a_2 b(Uri uri, int i2, int i3, i_2 options) {
        // Same size gate as the image loader: MIN_VALUE on either side, a width over 512 or a
        // height over 384 yields null.
        if (i2 == Integer.MIN_VALUE || i3 == Integer.MIN_VALUE || i2 > 512 || i3 > 384) {
            return null;
        }
        // Only an h0_2.d value of exactly -1 goes on; a missing value or any other, such as 1000,
        // returns null.
        Long frame = options.c(h0_2.d);
        return (frame == null || frame.longValue() != -1L) ? null : new n_2.a_2<>(new n6.b_2(uri), t5.a_2.c(appContext, uri, new t5.a_2.b_2(appContext.getContentResolver())));
    }
}
