/*
 * Runnable that hands the delay captured at construction to ActivityTracker.track when run.
 */
package app.core;

public final class TimedTask implements Runnable {
    public final ActivityTracker owner;
    public final long delayMillis;

    public TimedTask(ActivityTracker owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        owner.track(delayMillis);
    }
}
