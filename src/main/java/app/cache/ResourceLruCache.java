package app.cache;

import u5.m_2;
import u5.w_2;

import o6.i_2;
import s5.f_2;

public final class ResourceLruCache extends i_2 implements ResourceCache {
    public ResourceCache.RemovalListener listener;

    /**
     * heapSize goes straight to the i_2 base class.
     */
    public ResourceLruCache(long heapSize) {
        super(heapSize);
    }

    // called when an entry is evicted; hands the resource back to the listener
    @Override
    public final void c(Object obj, Object obj2) {
        f_2 key = (f_2) obj;
        w_2 resource = (w_2) obj2;
        // Nothing happens when no listener is set or the value is null. The listener is cast to
        // m_2, so any other RemovalListener implementation throws here.
        if (!(this.listener == null || resource == null)) {
            ResourceCache.RemovalListener removalListener = this.listener;
            ((m_2) removalListener).e.a(resource, true);
        }
    }

    // size of an entry; missing resources count as 1
    @Override
    public final int b(Object obj) {
        w_2 resource = (w_2) obj;
        if (resource != null) {
            return resource.b();
        }
        return 1;
    }
}
