package app.explore.adapter;

import i9.r;
import i9.z_2;

/**
 * ExoPlayer's media-source event handed to one listener, library code that R8 had merged into
 * ImageOrFeedRunnable as the branch of every type but 0 and 1. Nothing of the app builds it; it
 * stays out of the build with the other library internals.
 */
public final class MediaSourceEventRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;

    @Override // java.lang.Runnable
    public final void run() {
        z_2.a_2 eventInfo = (z_2.a_2) this.first;
        z_2 listener = (z_2) this.second;
        r data = (r) this.third;
        // listener.e receives eventInfo's a and b together with data.
        listener.e(eventInfo.a, eventInfo.b, data);
    }

    public MediaSourceEventRunnable(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
