package app.explore.adapter;

/**
 * ExoPlayer library code (l8: a DRM session reference released once, which hands its value to the
 * callback and leaves its owner's list) that R8 had merged into DispatchRunnable (app.explore.adapter)
 * as its default branch. Nothing of the app builds it; it stays out of the build with the other
 * library internals.
 */
public final class SessionReleaseRunnable implements Runnable {
    private final Object target;

    public SessionReleaseRunnable(Object target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Runs at most once per target. It returns early once w is set, and sets w after
        // removing itself from this$0.n.
        l8.b_2.d_2 self = (l8.b_2.d_2) target;
        if (self.w) {
            return;
        }
        l8.e_2 callback = self.v;
        if (callback != null) {
            callback.c(self.u);
        }
        self.this$0.n.remove(self);
        self.w = true;
    }
}
