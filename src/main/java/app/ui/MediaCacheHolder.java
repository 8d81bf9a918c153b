/*
 * Static holder for media state: video and audio ExoPlayer caches under the app cache directory,
 * two lazily created settings objects, empty-array constants, and binary searches over sorted
 * arrays. The context constructor fills the static cache fields, and the getters create their
 * object once under the class lock.
 */
package app.ui;

import android.content.Context;


import app.settings3.GeneralSettings;
import app.settings3.NotificationSettings;

import java.io.File;
import java.util.List;


import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;


public final class MediaCacheHolder {
    public static volatile NotificationSettings databaseProvider;
    public static volatile GeneralSettings downloadIndex;
    public static final Object[] EMPTY_OBJECT_ARRAY;
    public static volatile SimpleCache audioCache;
    public static final MediaCacheHolder defaultInstance = new MediaCacheHolder();
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final MediaCacheHolder instance = new MediaCacheHolder();
    public static volatile SimpleCache videoCache;

    public MediaCacheHolder() {
    }

    static {
        Object[] objArr = new Object[0];
        EMPTY_OBJECT_ARRAY = objArr;
    }

    // Returns the index of the value, or the bitwise complement of its insertion point.
    public static int binarySearch(int i, int i2, int[] iArr) {
        // Searches the first i entries of iArr, which must be ascending. For [1,3,5] and 4: mid 1
        // holds 3, so low becomes 2; mid 2 holds 5, so high becomes 1; the result is ~2, which is
        // -3.
        int i4 = i - 1;
        int i3 = 0;
        while (i3 <= i4) {
            // The unsigned shift halves the sum correctly even if the sum overflows int.
            int i5 = (i3 + i4) >>> 1;
            int i6 = iArr[i5];
            if (i6 < i2) {
                i3 = i5 + 1;
            } else if (i6 <= i2) {
                return i5;
            } else {
                i4 = i5 - 1;
            }
        }
        return ~i3;
    }

    public MediaCacheHolder(Context context) {
        // Both caches share one evictor that never evicts, so neither has a size limit.
        NoOpCacheEvictor evictor = new NoOpCacheEvictor();
        SimpleCache cache = new SimpleCache(new File(context.getCacheDir(), "video"), evictor);
        videoCache = cache;
        SimpleCache cache2 = new SimpleCache(new File(context.getCacheDir(), "audio"), evictor);
        audioCache = cache2;
    }

    // Returns the index of the value, or the bitwise complement of its insertion point.
    public static int binarySearchLong(long[] jArr, int i, long j) {
        int i2 = i - 1;
        int i3 = 0;
        while (i3 <= i2) {
            int i4 = (i3 + i2) >>> 1;
            long j2 = jArr[i4];
            if (j2 < j) {
                i3 = i4 + 1;
            } else if (j2 <= j) {
                return i4;
            } else {
                i2 = i4 - 1;
            }
        }
        return ~i3;
    }

    public static synchronized GeneralSettings getDownloadIndex(Context context) {
        // The first caller's context builds the instance; any context passed later is ignored.
        if (downloadIndex == null) {
            downloadIndex = new GeneralSettings(context);
        }
        return downloadIndex;
    }

    public static synchronized NotificationSettings getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new NotificationSettings(context);
        }
        return databaseProvider;
    }
}
