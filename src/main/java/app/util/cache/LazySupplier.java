/*
 * Supplier that calls the delegate at most once per stored value, under a lock, and returns the
 * cached value afterwards.
 */
package app.util.cache;

import app.core.TopicViewHolder;

import r7.o_2$a;

/**
 * Obtains the delegate's value on the first call and caches it.
 */
public final class LazySupplier implements InboxHost<Object> {

    public final InboxHost delegate;
    public volatile Object cached;

    public LazySupplier(o_2$a delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // Double-checked locking: the volatile field lets later calls skip the lock once a value
        // is stored, and the second read inside the lock stops two threads from both calling the
        // delegate.
        Object v = cached;
        if (v == null) {
            synchronized (this) {
                v = cached;
                if (v == null) {
                    v = delegate.get();
                    TopicViewHolder.checkNotNull(v);
                    cached = v;
                }
            }
        }
        return v;
    }
}
