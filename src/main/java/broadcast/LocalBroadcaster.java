package broadcast;

import android.content.Context;

/** The in-app broadcast bus under the name that the posting file helpers use; see {@link LocalBroadcast}. */
public final class LocalBroadcaster {
    private LocalBroadcaster() {
    }

    public static LocalBroadcast getInstance(Context context) {
        return LocalBroadcast.getInstance(context);
    }
}
