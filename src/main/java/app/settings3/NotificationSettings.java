/*
 * Stores one on/off flag per notification type in a private preferences file, keyed by the type
 * number, and writes default flags the first time the file is empty.
 */
package app.settings3;

import app.settings.NotificationKeys;

import android.content.Context;
import android.content.SharedPreferences;



import java.util.Iterator;

public final class NotificationSettings {
    public final SharedPreferences preferences;

    public NotificationSettings(Context context) {
        preferences = context.getSharedPreferences("com.eltelor.NOTIFICATIONS_PREFERENCE_SETTING", Context.MODE_PRIVATE);
        // First start: write the default notification settings.
        if (preferences.getAll().isEmpty()) {
            setEnabled(77, false);
            setEnabled(75, false);
            setEnabled(175, true);
            // Group types are written after the three explicit defaults, so any group type equal
            // to 77 or 75 ends up enabled.
            Iterator it = NotificationKeys.groupTypes.iterator();
            while (true) {
                if (it.hasNext()) {
                    setEnabled((Integer) it.next(), true);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * A type never written reads as disabled.
     */
    public final boolean isEnabled(int type) {
        return this.preferences.getBoolean("com.eltelor.NOTIFICATION_SETTING." + type, false);
    }

    public final void setEnabled(int type, boolean enabled) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putBoolean("com.eltelor.NOTIFICATION_SETTING." + type, enabled);
        edit.commit();
    }

    public final int getMaxSleepTime() {
        return this.preferences.getInt("com.eltelor.KEY_MAX_SLEEP_TIME", 23);
    }

    /**
     * Disables every type in NotificationKeys.allTypes, one commit per type; because the file
     * stays non-empty, the constructor does not write the defaults again.
     */
    public final void resetAll() {
        NotificationKeys.allTypes.forEach(new NotificationResetConsumer(this));
    }
}
