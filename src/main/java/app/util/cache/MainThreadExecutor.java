/*
 * Executor that posts each command to the handler from Notifier.getMainHandler() instead of
 * running it inline.
 */
package app.util.cache;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        Notifier.getMainHandler().post(command);
    }
}
