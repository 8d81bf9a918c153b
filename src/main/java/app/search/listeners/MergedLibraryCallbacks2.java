package app.search.listeners;

import java.util.Date;

/**
 * Library code that R8 had merged into RemoteConfigCallback: Firebase Remote Config's record of a
 * fetch's outcome (then reads owner as the remote-config object and date as the fetch time) and a
 * lifecycle broadcast to a listener (apply uses only kind). Nothing of the app builds it; it stays
 * out of the build with the other library internals.
 */
public final class MergedLibraryCallbacks2 implements app.events.Broadcaster.Action, app.async.ResultContinuation {
    public final int kind;
    public final Object owner;
    public final Object date;

    public MergedLibraryCallbacks2(int kind, Object owner, Object date) {
        this.kind = kind;
        this.owner = owner;
        this.date = date;
    }

    @Override
    public Object then(app.async.AsyncResult p0) {
        final com.google.firebase.remoteconfig.internal.a_2 remote = (com.google.firebase.remoteconfig.internal.a_2) owner;
        final Date time = (Date) date;
        final app.async.AsyncResult task = p0;
        // Fetch completed
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 configStorage = remote.g;
            // Writing under configStorage.b serializes this with any other writer that locks the
            // same object.
            synchronized (configStorage.b) {
                // Only a successful fetch records the time; a Date of 1000 ms stores 1000 as
                // last_fetch_time_in_millis.
                configStorage.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", time.getTime()).apply();
            }
        } else {
            Exception error = task.getException();
            if (error != null) {
                if (error instanceof app.config.ThrottledFetchException) {
                    com.google.firebase.remoteconfig.internal.b_2 configStorage = remote.g;
                    synchronized (configStorage.b) {
                        configStorage.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.b_2 configStorage = remote.g;
                    synchronized (configStorage.b) {
                        configStorage.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The input task is returned unchanged, so the next continuation sees the original result
        // or exception.
        return task;
    }

    @Override
    public void apply(Object p0) {
        switch (kind) {
            // kind 1 maps to onResume; every other kind maps to onPause.
            case 1: ((app.events.EventListener) p0).onResume(); break;
            default: ((app.events.EventListener) p0).onPause(); break;
        }
    }
}
