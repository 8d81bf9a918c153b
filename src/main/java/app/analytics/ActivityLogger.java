package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.models.Converters;
import logging.Logger2;

/**
 * Records what the user did (an action code, see Converters.actionName) as an analytics event,
 * on a thread of its own; a failure is only logged.
 */
public final class ActivityLogger {

    private ActivityLogger() {
    }

    public static void log(Context context, int action) {
        send(context, action, null);
    }

    /** log under the names the ticket screens call it by. */
    public static void reportError(Context context, int action) {
        log(context, action);
    }

    public static void logError(Context context, int action) {
        log(context, action);
    }

    public static void logActivity(Context context, int action) {
        log(context, action);
    }



    public static void logEvent(Context context, int action) {
        log(context, action);
    }

    /**
     * The type (for example how the user signed in) goes with the event as its "type" parameter.
     */
    public static void logWithType(Context context, int type, int action) {
        Bundle params = new Bundle();
        params.putInt("type", type);
        send(context, action, params);
    }

    private static void send(Context context, int action, Bundle params) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                FirebaseAnalytics.getInstance(appContext).logEvent(Converters.actionName(action), params);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }).start();
    }
}
