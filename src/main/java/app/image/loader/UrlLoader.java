/*
 * Adapts URL models by wrapping each one in an f_2 and delegating the load to the loader that
 * multiFactory returns for f_2 to InputStream.
 */
package app.image.loader;

import java.io.InputStream;
import java.net.URL;

import s5.i_2;

import y5.f_2;
import y5.n_2;
import y5.o_2;
import y5.r;

public final class UrlLoader implements n_2<URL, InputStream> {
    public final n_2<f_2, InputStream> loader;

    public static final class UrlLoaderFactory implements o_2<URL, InputStream> {
        @Override
        public final n_2<URL, InputStream> b(r multiFactory) {
            return new UrlLoader(multiFactory.b(f_2.class, InputStream.class));
        }
    }

    public UrlLoader(n_2<f_2, InputStream> loader) {
        this.loader = loader;
    }

    @Override
    public final boolean a(URL url) {
        // Accepts every URL; the delegate's a is not consulted, so whether a load happens is left
        // to its b.
        return true;
    }

    @Override
    public final n_2.a_2 b(URL url, int i2, int i3, i_2 options) {
        return loader.b(new f_2(url), i2, i3, options);
    }
}
