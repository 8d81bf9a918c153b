/* Stand-in for Firebase Crashlytics (firebase-crashlytics, not served): reports go to the log, nowhere else. */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private static final String TAG = "FirebaseCrashlytics";

    private boolean enabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (enabled) {
            Log.w(TAG, "non-fatal exception", throwable);
        }
    }

    public void log(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    /**
     * Ignored here; Crashlytics attaches the user id, and custom keys below, to later reports.
     */
    public void setUserId(String id) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
