package app.listeners;

import android.util.Log;

import ri.u0_2;

/**
 * Firebase Messaging's warning when its service takes too long to process an intent, library code
 * that R8 had merged into DelayedActionRunnable as its default branch, kept in that form. No app
 * code builds it; it stays out of the build with the other library internals.
 */
public final class MessagingTimeoutRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public MessagingTimeoutRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                var e = (u0_2.a_2)target;
                // Logs the intent's action as a warning before the same e.b.d(null) call made in
                // the default branch of InboxCallbackHandler.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + e.a.getAction() + " App may get closed.");
                e.b.d(null);
        }
    }
}
