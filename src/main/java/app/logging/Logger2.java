/*
 * Static pass-throughs with no state of their own: each method hands its argument unchanged to the
 * same-named method of logging.Logger2, so any filtering, tagging or output format is decided
 * there. The format-and-arguments overloads pass the varargs array straight on, leaving the
 * formatting to the target as well.
 */
package app.logging;

/** The app's logger under the name that most screens, models and helpers import; it writes through {@link logging.Logger2}. */
public final class Logger2 {
    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private Logger2() {
    }

    public static void debug(Object message) {
        logging.Logger2.debug(message);
    }

    public static void log(Object message) {
        logging.Logger2.log(message);
    }

    public static void log(String format, Object... args) {
        logging.Logger2.log(format, args);
    }

    public static void logError(Object message) {
        logging.Logger2.logError(message);
    }

    public static void warn(Object message) {
        logging.Logger2.warn(message);
    }

    public static void info(Object message) {
        logging.Logger2.info(message);
    }

    public static void error(Object message) {
        logging.Logger2.error(message);
    }

    public static void report(Object message) {
        logging.Logger2.report(message);
    }

    public static void logMessage(Object message) {
        logging.Logger2.logMessage(message);
    }

    public static void logException(Object message) {
        logging.Logger2.logException(message);
    }

    /**
     * Same name as debug(Object); a call with a String and extra arguments picks this overload.
     */
    public static void debug(String format, Object... args) {
        logging.Logger2.debug(format, args);
    }

    public static void errorf(String format, Object... args) {
        logging.Logger2.errorf(format, args);
    }

    public static void logWarning(Object message) {
        logging.Logger2.logWarning(message);
    }

    public static void logInfo(Object message) {
        logging.Logger2.logInfo(message);
    }
}
