package multidex;

import android.content.Context;

/**
 * Makes the classes of the secondary dex files loadable. The app's minSdkVersion is 21, where
 * the runtime (ART) loads every classesN.dex of the APK by itself, so there is nothing left to do.
 */
public final class MultiDexInstaller {

    private MultiDexInstaller() {
    }

    public static void install(Context context) {
    }
}
