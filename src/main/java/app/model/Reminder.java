/*
 * Serializable reminder whose enabled flag is persisted. scheduleReminder writes the whole object
 * through SettingsDatabase, and isReady reads the flag back, using the in-memory value as the
 * default.
 */
package app.model;

import android.app.Activity;
import android.content.Context;

import app.settings.SettingsDatabase;

import java.io.Serializable;

/**
 * Serializable object whose enabled state is stored through {@link SettingsDatabase}.
 */
public final class Reminder implements Serializable {
    public int id;
    public int interval;
    public boolean repeating;
    public String title;
    public String body;
    public String link;
    public boolean enabled = true;

    public void scheduleReminder(final Activity mActivity, final boolean restore) {
        // The restore argument becomes the enabled value before the write, so the stored setting
        // carries it.
        enabled = restore;
        SettingsDatabase db = SettingsDatabase.getInstance(mActivity);
        db.replaceSetting(this);
    }

    public final boolean isReady(Context mContext) {
        try {
            SettingsDatabase.getInstance(mContext);
            // Any exception from getInstance or from the read returns the current field value
            // instead of failing.
            return SettingsDatabase.getBooleanSetting(this, enabled);
        } catch (Exception e) {
            return enabled;
        }
    }
}
