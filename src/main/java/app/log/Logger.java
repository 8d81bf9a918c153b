package app.log;

import logging.Logger2;

/** The event log under the name that the feed's click handlers use; it writes through {@link Logger2}. */
public final class Logger {
    private Logger() {
    }

    public static void info(Object message) {
        Logger2.info(message);
    }
}
