package app.core;

import android.content.Context;

import app.analytics.ActivityLogger;
import logging.Logger2;

/**
 * The user action log, under the name that the navigation and sign-out code use.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Context context, int action) {
        ActivityLogger.log(context, action);
    }

    public static void log(Throwable error) {
        Logger2.error(error);
    }
}
