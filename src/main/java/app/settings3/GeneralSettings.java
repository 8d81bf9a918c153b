/*
 * Reads numbered on/off settings from their own preferences file, with each index stored under a
 * key ending in that index.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

public final class GeneralSettings {
    public final SharedPreferences preferences;

    public GeneralSettings(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("com.eltelor.PREFERENCE_SETTING", 0);
    }

    public final boolean isSettingEnabled(int i) {
        boolean asBoolean;
        String str = "com.eltelor.GENERAL_SETTING." + i;
        // Settings 16 and 19 are enabled unless stored otherwise.
        if (i != 19 && i != 16) {
            asBoolean = preferences.getBoolean(str, false);
        } else {
            asBoolean = preferences.getBoolean(str, true);
        }
        return asBoolean;
    }
}
