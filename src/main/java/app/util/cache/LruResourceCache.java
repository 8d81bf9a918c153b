/*
 * Size-bounded cache on an access-ordered LinkedHashMap: put adds the entry's getSize weight,
 * replaces any older value and reports it to onItemEvicted, and trimToSize then drops least
 * recently used entries until the total is within maxSize. Subclasses override getSize to weigh
 * entries and onItemEvicted to act on removed values.
 */
package app.util.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruResourceCache<T, Y> {
    /**
     * The true flag selects access order, so each read or written key moves to the tail and
     * iteration starts at the least recently used entry.
     */
    public final LinkedHashMap map = new LinkedHashMap(100, 0.75f, true);
    public long maxSize;
    public long size;

    public static final class Entry<Y> {
        public final Y value;
        public final int size;

        public Entry(int size, Object value) {
            this.value = (Y) value;
            this.size = size;
        }
    }

    public LruResourceCache(long maxSize) {
        this.maxSize = maxSize;
    }

    public final synchronized Y get(T key) {
        Entry<Y> entry = (Entry<Y>) this.map.get(key);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    public int getSize(Y value) {
        // The default weight of 1 makes maxSize a count of entries.
        return 1;
    }

    public void onItemEvicted(T key, Y value) {
    }

    public final synchronized Y put(T key, Y value) {
        Entry<Y> entry;
        int size = getSize(value);
        long entrySize = (long) size;
        // An entry as large as the whole cache is never stored: with maxSize 10 and size 10 it
        // goes straight to onItemEvicted, put returns null, and any existing entry for the key
        // stays.
        if (entrySize >= this.maxSize) {
            onItemEvicted(key, value);
            return null;
        }
        if (value != null) {
            this.size += entrySize;
        }
        LinkedHashMap linkedHashMap = this.map;
        if (value == null) {
            entry = null;
        } else {
            entry = new Entry<>(size, value);
        }
        Entry<Y> entry2 = (Entry<Y>) linkedHashMap.put(key, entry);
        if (entry2 != null) {
            this.size -= (long) entry2.size;
            // Replacing a value with an equal one does not call onItemEvicted, though the old size
            // is still subtracted.
            if (!entry2.value.equals(value)) {
                onItemEvicted(key, entry2.value);
            }
        }
        trimToSize(this.maxSize);
        return entry2 != null ? entry2.value : null;
    }

    public final synchronized void trimToSize(long limit) {
        while (this.size > limit) {
            Iterator it = this.map.entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            Entry<Y> entry2 = (Entry<Y>) entry.getValue();
            this.size -= (long) entry2.size;
            Object key = entry.getKey();
            it.remove();
            onItemEvicted((T) key, entry2.value);
        }
    }
}
