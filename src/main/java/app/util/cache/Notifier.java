package app.util.cache;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread, on which MainThreadExecutor queues its commands. */
public final class Notifier {
    private static volatile Handler mainHandler;

    private Notifier() {
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (Notifier.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
