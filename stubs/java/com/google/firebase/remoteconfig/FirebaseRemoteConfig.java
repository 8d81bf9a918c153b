/* Stand-in for Firebase Remote Config (firebase-config, not served): the config values. With no server, every value is its default ("", 0, false) unless the app sets defaults. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the app; Firebase keeps one instance per FirebaseApp.
     */
    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Nothing to fetch: no values arrive, so activating changes none. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /**
     * The interval is ignored too.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return fetch();
    }

    /**
     * Always false; Firebase returns true when it activates newly fetched values.
     */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public boolean getBoolean(String key) {
        return getString(key).trim().matches("(?i)1|true|t|yes|y|on");
    }
}
