/*
 * Supplies ExoPlayer data sources that read HTTP media through the shared audioCache, and maps
 * 1-based type values to switch indexes.
 */
package app.model2;

import app.ui.MediaCacheHolder;

public final class HttpClientFactory implements com.google.android.exoplayer2.upstream.DataSource.Factory {

    @Override
    public com.google.android.exoplayer2.upstream.DataSource createDataSource() {
        com.google.android.exoplayer2.upstream.cache.Cache cache = MediaCacheHolder.audioCache;

        // Both the connect and read timeouts are 8000 ms, so a stalled server fails after 8
        // seconds in either phase.
        com.google.android.exoplayer2.upstream.DataSource source = new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(8000).setReadTimeoutMs(8000).createDataSource();

        return new com.google.android.exoplayer2.upstream.cache.CacheDataSource(cache, source, 6);
    }

    // Maps a 1-based type value to its switch index; 0 is not a valid value.
    public static int toSwitchIndex(int i) {
        if (i == 0) {
            throw null;
        }
        // E.g. 2 gives index 1 and returns 2. Values past 3 and negatives return -1, and 0 raises
        // NullPointerException via throw null.
        int index = i - 1;
        if (index == 0) {
            return 1;
        }
        if (index == 1) {
            return 2;
        }
        if (index == 2) {
            return 3;
        }
        return -1;
    }
}
