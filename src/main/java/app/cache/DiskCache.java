/*
 * Disk cache contract: put writes an entry for a key through a writer, getFile looks one up.
 */
package app.cache;

import java.io.File;

import s5.f_2;
import u5.g_2;

public interface DiskCache {
    interface Marker {
    }
    void put(f_2 key, g_2 writer);
    File getFile(f_2 key);
}
