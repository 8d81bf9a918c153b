package app.logging;

import logging.Logger2;

/** The debug log under the name that the posting callbacks use; it writes through {@link Logger2}. */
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
}
