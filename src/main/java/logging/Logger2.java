/*
 * Every public call ends in write with a priority. The debug, info, warn and error families differ
 * only in that priority and in whether they format first. All lines go out under the one TAG; the
 * tag helpers just build prefixed names, and write does not use them.
 */
package logging;

import android.util.Log;

/**
 * The app's logger: every package logs through these static calls to android.util.Log.
 * A call takes a message, a throwable, or a format and its arguments.
 */
public final class Logger2 {

    public static final String TAG = "Eltelor";

    private Logger2() {
    }

    /**
     * For example, tag("Feed") gives "Eltelor.Feed"; tagFor and makeTag return the same string.
     */
    public static String tag(String name) {
        return TAG + "." + name;
    }

    public static String tagFor(String name) {
        return tag(name);
    }

    public static String makeTag(String name) {
        return tag(name);
    }

    public static void log(Object message) {
        write(Log.DEBUG, message);
    }

    public static void log(String format, Object... args) {
        write(Log.DEBUG, format(format, args));
    }

    public static void d(Object message) {
        write(Log.DEBUG, message);
    }

    public static void d(String format, Object... args) {
        write(Log.DEBUG, format(format, args));
    }

    public static void debug(Object message) {
        write(Log.DEBUG, message);
    }

    public static void debug(String format, Object... args) {
        write(Log.DEBUG, format(format, args));
    }

    public static void info(Object message) {
        write(Log.INFO, message);
    }

    public static void info(String format, Object... args) {
        write(Log.INFO, format(format, args));
    }

    public static void logInfo(Object message) {
        write(Log.INFO, message);
    }

    public static void logMessage(Object message) {
        write(Log.INFO, message);
    }

    public static void logEvent(Object message) {
        write(Log.INFO, message);
    }

    public static void logFormat(String format, Object... args) {
        write(Log.INFO, format(format, args));
    }

    public static void warn(Object message) {
        write(Log.WARN, message);
    }

    public static void logWarning(Object message) {
        write(Log.WARN, message);
    }

    public static void error(Object message) {
        write(Log.ERROR, message);
    }

    public static void errorf(String format, Object... args) {
        write(Log.ERROR, format(format, args));
    }

    public static void logError(Object message) {
        write(Log.ERROR, message);
    }

    public static void logError(String format, Object... args) {
        write(Log.ERROR, format(format, args));
    }

    public static void logException(Object message) {
        write(Log.ERROR, message);
    }

    public static void report(Object message) {
        write(Log.ERROR, message);
    }

    public static void reportException(Object message) {
        write(Log.ERROR, message);
    }

    public static void recordException(Object message) {
        write(Log.ERROR, message);
    }

    /**
     * A format whose placeholders don't fit the arguments, such as "%d" given a String or a
     * trailing "100%", makes String.format throw a RuntimeException. The raw format is then logged
     * instead, so a bad log call does not propagate that exception to its caller.
     */
    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    /**
     * A Throwable is written as its full stack trace. Any other value goes through String.valueOf,
     * so a null message is written as the text "null".
     */
    private static void write(int priority, Object message) {
        if (message instanceof Throwable) {
            Log.println(priority, TAG, Log.getStackTraceString((Throwable) message));
        } else {
            Log.println(priority, TAG, String.valueOf(message));
        }
    }
}
