package logging;

import android.util.Log;

/** The debug log under the name that the feed, explore and cache code use; it writes through {@link Logger2}. */
public final class Logger {
    private Logger() {
    }

    public static void debug(Object message) {
        Logger2.debug(message);
    }

    public static void debug(String format, Object... args) {
        Logger2.debug(format, args);
    }

    public static void error(Object message) {
        Logger2.error(message);
    }

    public static void error(String format, Object... args) {
        Logger2.errorf(format, args);
    }

    /** An error with its own tag and the throwable's stack trace. */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void report(Object message) {
        Logger2.report(message);
    }

    public static void log(Object message) {
        Logger2.log(message);
    }

    public static void recordException(Object message) {
        Logger2.recordException(message);
    }
}
