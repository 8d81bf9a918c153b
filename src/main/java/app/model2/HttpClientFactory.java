package app.model2;

import app.ui.MediaCacheHolder;

/**
 * Each call builds a new source chain on top of the shared audio cache.
 */
public final class HttpClientFactory implements pb.l_2.a_2 {

    @Override
    public pb.l_2 a() {
        qb.q_2 cache = MediaCacheHolder.audioCache;

        pb.d0_2 upstream = new pb.d0_2();

        pb.u_2 source = new pb.u_2(null, 8000, 8000, upstream);

        return new qb.c_2(cache, source, 6);
    }

    // Maps a 1-based type value to its switch index; 0 is not a valid value.
    public static int toSwitchIndex(int i) {
        if (i == 0) {
            // "throw null" raises a NullPointerException for the value 0.
            throw null;
        }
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
        // Any value above 3 maps to -1.
        return -1;
    }
}
