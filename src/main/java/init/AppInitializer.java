package init;

import android.content.Context;

import androidx.work.WorkManagerInitializer;

/**
 * Starts the libraries that the application needs before it queues its work: WorkManager, through
 * androidx.startup, as the library's own start-up provider would.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context) {
        androidx.startup.AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer.class);
    }
}
