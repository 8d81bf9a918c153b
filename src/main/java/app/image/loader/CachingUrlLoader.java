/*
 * Builds stream load data for URL models, first passing each model through a cache that is shared
 * by every loader one factory builds, so an equal model seen before is replaced by the stored
 * instance. The chosen model is then paired with a j_2 built from it and from a timeout read from
 * the request options under TIMEOUT.
 */
package app.image.loader;

import com.bumptech.glide.load.data.j_2;

import java.io.InputStream;
import java.util.ArrayDeque;

import s5.h_2;
import s5.i_2;

import y5.f_2;
import y5.m_2;
import y5.n_2;
import y5.o_2;
import y5.r;

public final class CachingUrlLoader implements n_2<f_2, InputStream> {
    /**
     * Option read in b for the int passed to j_2 together with the URL; it is built from 2500 and
     * its key string.
     */
    public static final h_2<Integer> TIMEOUT = h_2.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final m_2<f_2, f_2> cache;

    public static final class CachingUrlLoaderFactory implements o_2<f_2, InputStream> {
        /**
         * One cache per factory; every loader this factory builds receives this same instance.
         */
        public final m_2<f_2, f_2> cache = new m_2<>();

        @Override
        public final n_2<f_2, InputStream> b(r multiFactory) {
            return new CachingUrlLoader(cache);
        }
    }

    public CachingUrlLoader(m_2<f_2, f_2> cache) {
        this.cache = cache;
    }

    @Override
    public final boolean a(f_2 model) {
        return true;
    }

    @Override
    public final n_2.a_2 b(f_2 model, int width, int height, i_2 options) {
        f_2 url = model;
        m_2<f_2, f_2> localCache = cache;
        // The public constructor allows a null cache, which skips the lookup and uses the given
        // model as is.
        if (localCache != null) {
            m_2.a_2 key = m_2.a_2.a(url);
            Object cached = localCache.a.a(key);
            ArrayDeque queue = m_2.a_2.d;
            // The lookup key is offered back to the queue reached through the static field
            // m_2.a_2.d, which every caller shares, so the offer is made under that queue's lock.
            synchronized (queue) {
                queue.offer(key);
            }
            f_2 cachedUrl = (f_2) cached;
            // On a miss the model is stored under a fresh key that maps to itself, so the next
            // equal model resolves to this instance.
            if (cachedUrl == null) {
                m_2<f_2, f_2> cacheCopy = cache;
                m_2.a_2 newKey = m_2.a_2.a(url);
                cacheCopy.a.d(newKey, url);
            } else {
                url = cachedUrl;
            }
        }
        int intValue = options.c(TIMEOUT).intValue();
        return new n_2.a_2<>(url, new j_2(url, intValue));
    }
}
