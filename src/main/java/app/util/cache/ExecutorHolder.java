/*
 * Holds two shared executors created once in the static initializer: one that hands commands to
 * MainThreadExecutor, and one that runs each command at once on the calling thread.
 */
package app.util.cache;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public static final MainThreadExecutor mainThreadExecutor;
    public static final Executor directExecutor;

    static {
        mainThreadExecutor = new MainThreadExecutor();
        directExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
    }
}
