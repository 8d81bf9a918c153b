/*
 * Does nothing when run; used as SignOutHelper.show's completion callback.
 */
package app.feed4;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
        final int tag_ = FollowingFragment.TAG;
    }
}
