package app.audio;

import android.content.SharedPreferences;

import app.storage.PrefsQueue;

/**
 * Writes a preference-backed queue's items to its preferences as one separated string. The
 * default kind of the merged TaskRunnable: a runnable of another app version (it names an
 * app.storage.PrefsQueue that this checkout lacks); no code in the checkout constructs that kind,
 * so it stands here, out of the build.
 */
public final class PrefsQueueSaveRunnable implements Runnable {
    @Override
    public void run() {
        final PrefsQueue prefs = (PrefsQueue) owner;
        // Locking on items keeps the list from changing mid-loop for code that
        // synchronizes on the same list.
        synchronized (prefs.items) {
            SharedPreferences.Editor editor = prefs.preferences.edit();
            StringBuilder builder = new StringBuilder();
            for (String item : prefs.items) {
                // Every item, the last included, is followed by the separator: items a and
                // b with separator "," store "a,b,".
                builder.append(item).append(prefs.separator);
            }
            // commit() writes synchronously on this thread, unlike apply().
            editor.putString(prefs.key, builder.toString()).commit();
        }
    }

    public final Object owner;

    public PrefsQueueSaveRunnable(final Object owner) {
        this.owner = owner;
    }
}
