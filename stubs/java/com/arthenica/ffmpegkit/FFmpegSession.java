/* Stand-in for FFmpegKit's session (see FFmpegKit): the outcome of one finished command. */
package com.arthenica.ffmpegkit;

/**
 * Keeps one finished command's result; getState is fixed at "COMPLETED", unlike FFmpegKit's live
 * session state.
 */
public final class FFmpegSession {

    private final String command;
    private final ReturnCode returnCode;
    private final String failStackTrace;

    FFmpegSession(String command, ReturnCode returnCode, String failStackTrace) {
        this.command = command;
        this.returnCode = returnCode;
        this.failStackTrace = failStackTrace;
    }

    public String getCommand() {
        return command;
    }

    public String getState() {
        return "COMPLETED";
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }
}
