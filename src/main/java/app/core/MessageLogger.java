/*
 * Binds a fixed level plus verbose and fatal flags to an EventLog, so callers pass only a message
 * and up to three arguments. Every method forwards to target.log with the unused argument slots
 * set to null.
 */
package app.core;

public final class MessageLogger {
    public final EventLog target;
    public final boolean fatal;
    public final int level;
    public final boolean verbose;

    public MessageLogger(EventLog target, int level, boolean verbose, boolean fatal) {
        this.target = target;
        this.level = level;
        this.verbose = verbose;
        this.fatal = fatal;
    }

    public final void logMessage(String message) {
        target.log(level, verbose, fatal, message, null, null, null);
    }

    public final void logWithArg(Object arg, String message) {
        target.log(level, verbose, fatal, message, arg, null, null);
    }

    public final void logWithTwoArgs(Object arg1, Object arg2, String message) {
        target.log(level, verbose, fatal, message, arg1, arg2, null);
    }

    /**
     * Unlike the other methods, the message comes first here, followed by all three arguments.
     */
    public final void logFormatted(String format, Object arg1, Object arg2, Object arg3) {
        target.log(level, verbose, fatal, format, arg1, arg2, arg3);
    }
}
