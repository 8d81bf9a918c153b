package log;

import logging.Logger2;

/** The debug log under the name that the workers use; it writes through {@link Logger2}. */
public final class Logger {
    private Logger() {
    }

    public static void log(Object message) {
        Logger2.log(message);
    }

    public static void logError(Object message) {
        Logger2.logError(message);
    }

    public static void log(String format, Object... args) {
        Logger2.log(format, args);
    }

    public static void logException(Object message) {
        Logger2.logException(message);
    }

    public static void reportException(Object message) {
        Logger2.reportException(message);
    }
}
