/*
 * Runnable that defers a screen update, passing both screen infos, the delay and the forced flag
 * to ScreenTracker.updateScreen with a null final argument.
 */
package app.core;

public final class SyncTask implements Runnable {
    public final ScreenTracker owner;
    public final ScreenInfo first;
    public final ScreenInfo second;
    public final long delayMillis;
    public final boolean forced;

    public SyncTask(ScreenTracker owner, ScreenInfo first, ScreenInfo second, long delayMillis, boolean forced) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.delayMillis = delayMillis;
        this.forced = forced;
    }

    @Override
    public final void run() {
        owner.updateScreen(first, second, delayMillis, forced, null);
    }
}
