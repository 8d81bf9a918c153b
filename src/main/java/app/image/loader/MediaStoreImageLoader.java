/*
 * Loads still images from media content Uris into streams, leaving Uris with a "video" path
 * segment to MediaStoreVideoLoader; the factory hands its context to each loader it builds.
 */
package app.image.loader;

import android.content.Context;
import android.net.Uri;

import app.analytics.AppNavigator;

import java.io.InputStream;

import s5.i_2;

import y5.n_2;
import y5.o_2;
import y5.r;

public final class MediaStoreImageLoader implements n_2<Uri, InputStream> {
    public final Context appContext;

    public static final class MediaStoreImageLoaderFactory implements o_2<Uri, InputStream> {
        public final Context appContext;

        public MediaStoreImageLoaderFactory(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public final n_2<Uri, InputStream> b(r multiFactory) {
            return new MediaStoreImageLoader(appContext);
        }
    }

    public MediaStoreImageLoader(Context context) {
        // Only the application context is kept, so the loader does not hold on to the caller's
        // context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final boolean a(Uri uri) {
        return AppNavigator.isMediaContentUri(uri) && !uri.getPathSegments().contains("video");
    }

    @Override
    public final n_2.a_2 b(Uri uri, int i2, int i3, i_2 options) {
        // Returns null, declining the load, when either size is Integer.MIN_VALUE, the width is
        // over 512 or the height is over 384; a 512x384 request loads, a 600x300 one does not.
        return (i2 == Integer.MIN_VALUE || i3 == Integer.MIN_VALUE || i2 > 512 || i3 > 384) ? null : new n_2.a_2<>(new n6.b_2(uri), t5.a_2.c(appContext, uri, new t5.a_2.a_3(appContext.getContentResolver())));
    }
}
