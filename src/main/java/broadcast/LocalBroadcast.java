/*
 * Wraps LocalBroadcastManager so that receivers registered here only get intents sent inside this
 * app's process.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The in-app broadcast bus of the reels screen, on {@link LocalBroadcastManager}. */
public final class LocalBroadcast {
    private final LocalBroadcastManager manager;

    private LocalBroadcast(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static LocalBroadcast getInstance(Context context) {
        // Each call makes a new wrapper, but LocalBroadcastManager.getInstance returns the
        // app-wide manager, so wrappers from separate calls share receivers.
        return new LocalBroadcast(LocalBroadcastManager.getInstance(context));
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(android.content.Intent intent) {
        // Returns true when at least one registered receiver matched the intent.
        return manager.sendBroadcast(intent);
    }
}
