/*
 * Map subclass that caches its hash code and resets the cache in clear, i, j, k and put, each time
 * before calling the superclass.
 */
package app.util.cache;

public final class HashCachedMap<K, V> extends t.b_2<K, V> {

    public int cachedHash;

    @Override
    public void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a map whose real hash is zero recomputes it on every
        // call.
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    @Override
    public void i(t.h_2<? extends K, ? extends V> from) {
        cachedHash = 0;
        super.i(from);
    }

    @Override
    public V j(int index) {
        cachedHash = 0;
        return super.j(index);
    }

    @Override
    public V k(int index, V value) {
        cachedHash = 0;
        return super.k(index, value);
    }

    @Override
    public V put(K key, V value) {
        cachedHash = 0;
        return super.put(key, value);
    }
}
