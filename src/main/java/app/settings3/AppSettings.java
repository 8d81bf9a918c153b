/*
 * Keeps the app's user profile, display, language, country, media and token settings in one
 * private SharedPreferences file, reached through a single shared instance from getInstance. Each
 * setter opens an editor, writes its keys and commits synchronously. Each getter reads with a
 * default, and the code-based getters map a stored code back to a value by scanning candidates.
 * Language and country changes also move push topic subscriptions through TopicManager. The token
 * getter starts an asynchronous Firebase fetch, and FcmTokenListener writes the result back into
 * the same preferences.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.messaging.FirebaseMessaging;

import app.model2.DisplayTheme;
import app.model2.TextSizes;
import app.model2.User;

import app.utils.AppUtils;
import app.util2.TopicManager;

import enums.ConstantsList;

import logging.Logger2;

import video.VideoAudioState;

public final class AppSettings {
    public static volatile AppSettings instance;
    public final Context context;
    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("com.eltelor.NAME_SHARED_PREFERENCE_SETTING", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore their context,
     * so the first caller's context is the one kept. The class lock keeps two first callers from
     * each building an instance.
     */
    public static AppSettings getInstance(Context context) {
        synchronized (AppSettings.class) {
            AppSettings appSettings = instance;
            if (appSettings == null) {
                appSettings = new AppSettings(context);
            }
            instance = appSettings;
        }
        return instance;
    }

    /**
     * Rebuilds a User from the stored keys; anything never written comes back as 0, empty or
     * false, so a user id of 0 means no id has been stored.
     */
    public final User getUser() {
        User user = new User();
        user.userId = preferences.getLong(" com.eltelor.KEY_USER_ID", 0);
        user.name = preferences.getString(" com.eltelor.KEY_USER_FULLNAME", "");
        user.userName = preferences.getString(" com.eltelor.KEY_USER_NAME", "");
        user.privateKey = preferences.getString(" com.eltelor.KEY_USER_PRIVATEKEY", "");
        user.publicKey = preferences.getString(" com.eltelor.KEY_USER_PUBLICKEY", "");
        user.photo = preferences.getString(" com.eltelor.KEY_USER_PHOTO", "");
        user.email = preferences.getString(" com.eltelor.KEY_USER_EMAIL", "");
        user.woman = preferences.getBoolean(" com.eltelor.KEY_USER_WOMEN", false);
        user.verified = preferences.getBoolean(" com.eltelor.KEY_USER_VERIFIED", false);
        user.partnership = preferences.getInt(" com.eltelor.KEY_USER_PARTNERSHIP", 0);
        // The spammer flag is kept as an int, and only the value 1 counts as true.
        user.isSpammer = preferences.getInt(" com.eltelor.KEY_USER_SPAMMER", 0) == 1;
        return user;
    }

    /**
     * Writes the key pair, name, username, photo, email and flags, but not partnership. Any
     * exception before the commit is swallowed and leaves nothing written.
     */
    public final void setUser(User user) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(" com.eltelor.KEY_USER_PRIVATEKEY", user.privateKey);
            edit.putString(" com.eltelor.KEY_USER_PUBLICKEY", user.publicKey);
            // An id of 0 or less leaves the stored id untouched instead of erasing it.
            if (user.userId > 0) {
                edit.putLong(" com.eltelor.KEY_USER_ID", user.userId);
            }
            edit.putString(" com.eltelor.KEY_USER_FULLNAME", user.getDisplayName());
            edit.putString(" com.eltelor.KEY_USER_NAME", user.userName);
            edit.putString(" com.eltelor.KEY_USER_PHOTO", user.photo);
            edit.putString(" com.eltelor.KEY_USER_EMAIL", user.email);
            edit.putBoolean(" com.eltelor.KEY_USER_WOMEN", user.woman);
            edit.putBoolean(" com.eltelor.KEY_USER_VERIFIED", user.verified);
            edit.commit();
            // Reads back through getUser, so the log shows the photo that was actually committed.
            Logger2.log("setUser: " + getUser().photo);
        } catch (Exception ignored) {
        }
    }

    /**
     * Like setUser but also writes partnership, and leaves the key pair and email as they were.
     */
    public final void updateUser(User user) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            if (user.userId > 0) {
                edit.putLong(" com.eltelor.KEY_USER_ID", user.userId);
            }
            edit.putString(" com.eltelor.KEY_USER_FULLNAME", user.getDisplayName());
            edit.putString(" com.eltelor.KEY_USER_NAME", user.userName);
            edit.putString(" com.eltelor.KEY_USER_PHOTO", user.photo);
            edit.putBoolean(" com.eltelor.KEY_USER_WOMEN", user.woman);
            edit.putBoolean(" com.eltelor.KEY_USER_VERIFIED", user.verified);
            edit.putInt(" com.eltelor.KEY_USER_PARTNERSHIP", user.partnership);
            edit.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Partial update: name, username and photo are written only when non-empty, so blanks never
     * erase stored values, while the two flags are always overwritten. A null username or photo
     * throws, the exception is caught, and nothing is saved.
     */
    public final void updateUserProfile(User user) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            if (!user.getNameWithoutSpaces().isEmpty()) {
                edit.putString(" com.eltelor.KEY_USER_FULLNAME", user.getDisplayName());
            }
            if (!user.userName.isEmpty()) {
                edit.putString(" com.eltelor.KEY_USER_NAME", user.userName);
            }
            if (!user.photo.isEmpty()) {
                edit.putString(" com.eltelor.KEY_USER_PHOTO", user.photo);
            }
            edit.putBoolean(" com.eltelor.KEY_USER_WOMEN", user.woman);
            edit.putBoolean(" com.eltelor.KEY_USER_VERIFIED", user.verified);
            edit.commit();
        } catch (Exception ignored) {
        }
    }

    public final void setLatestHomeTab(int value) {
        Logger2.log("tabPosition: " + value);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("com.eltelor.KEY_LATEST_HOME_TAB", value);
        edit.commit();
    }

    /**
     * Stores the theme code rather than the raw value, and the commit comes first, so the new code
     * is already saved when AppUtils.applyNightMode runs.
     */
    public final void setTheme(int theme) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(" com.eltelor.KEY_THEME", DisplayTheme.getThemeCode(theme));
        edit.commit();
        AppUtils.applyNightMode(context);
    }

    /**
     * Maps the stored code back to its theme by trying each candidate from
     * ConstantsList.getValues(4) through DisplayTheme.getThemeCode; when nothing matches, 3 is
     * returned.
     */
    public final int getTheme() {
        int code = preferences.getInt(" com.eltelor.KEY_THEME", 3);
        for (int value : ConstantsList.getValues(4)) {
            if (code == DisplayTheme.getThemeCode(value)) {
                return value;
            }
        }
        return 3;
    }

    public final void setDarkMode(boolean on) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(" com.eltelor.KEY_IS_DARK", on);
        edit.commit();
        // The night mode is only forced while the system itself is in light mode.
        if (on) {
            if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        } else if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Same lookup as getTheme, over ConstantsList.getValues(3) with TextSizes.getSizeCode, and 2
     * as the fallback.
     */
    public final int getTextSize() {
        int code = preferences.getInt(" com.eltelor.KEY_TEXT_SIZE", 2);
        for (int value : ConstantsList.getValues(3)) {
            if (TextSizes.getSizeCode(value) == code) {
                return value;
            }
        }
        return 2;
    }

    /**
     * Returns the state whose code equals the stored int, or OFF when none matches.
     */
    public final VideoAudioState getVideoAudioState() {
        int code = preferences.getInt("com.eltelor.KEY_VIDEO_AUDIO_STATE", 0);
        for (VideoAudioState state : VideoAudioState.values()) {
            if (state.code == code) {
                return state;
            }
        }
        return VideoAudioState.OFF;
    }

    public final void setVideoAudioState(VideoAudioState state) {
        Logger2.log("saveVideoAudioState: " + state);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("com.eltelor.KEY_VIDEO_AUDIO_STATE", state.code);
        edit.commit();
    }

    /**
     * Topics move only when a language and a country were both already set to non-zero values. For
     * example, with language 1 and country 5 stored, setLanguage(2) unsubscribes (1, 5), stores 2,
     * then subscribes (2, 5); with language 0 stored it only stores the value. Passing the current
     * language skips the unsubscribe but still subscribes again.
     */
    public final void setLanguage(int language) {
        int lan = getLanguage();
        int country = getCountryId();
        boolean subscriptionRequired = (lan != 0 && country != 0);
        if (subscriptionRequired && lan != language) {
            // This call is outside the try, so an exception here propagates and the new language
            // is not stored.
            TopicManager.unsubscribeTopics(lan, country);
        }
        try {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(" com.eltelor.KEY_LANGUAGE", language);
            edit.commit();
            if (subscriptionRequired) {
                TopicManager.subscribeTopics(language, country);
            }
        } catch (Exception ignored) {
        }
    }

    public final int getLanguage() {
        return preferences.getInt(" com.eltelor.KEY_LANGUAGE", 0);
    }

    /**
     * Mirrors setLanguage for the country: with language 1 and country 5 stored, setCountryId(7)
     * unsubscribes (1, 5), stores 7 and subscribes (1, 7).
     */
    public final void setCountryId(int countryId) {
        int lan = getLanguage();
        int country = getCountryId();
        boolean subscriptionRequired = (lan != 0 && country != 0);
        if (subscriptionRequired && country != countryId) {
            TopicManager.unsubscribeTopics(lan, country);
        }
        try {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(" com.eltelor.KEY_COUNTRY_ID", countryId);
            edit.commit();
            if (subscriptionRequired) {
                TopicManager.subscribeTopics(lan, countryId);
            }
        } catch (Exception ignored) {
        }
    }

    public final int getCountryId() {
        return preferences.getInt(" com.eltelor.KEY_COUNTRY_ID", 0);
    }

    /**
     * Returns the stored token, or an empty string when none is stored yet. In that case it also
     * starts an asynchronous fetch, so the caller gets the empty string now and a later call
     * returns the token once FcmTokenListener has stored it. Each call made before the token
     * arrives starts another fetch.
     */
    public final String getFcmToken(Context appContext) {
        try {
            String str = preferences.getString(" com.eltelor.KEY_USER_FCM", "");
            if (str.isEmpty()) {
                // No token stored yet: fetch it and store it once it arrives.
                try {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(this, appContext));
                } catch (Exception ignored) {
                }
            }
            return str;
        } catch (Exception ignored) {
        }
        return "";
    }

    public final void setSubscriptionState(boolean _isSubscribed) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("com.eltelor.KEY_SUBSCRIPTION_STATE", _isSubscribed);
            edit.commit();
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public final void setAppWidgetRefresh(boolean value) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("com.eltelor.KEY_APP_WIDGET_REFRESH", value);
        edit.commit();
    }

    /** The default content language chosen in the language list (as setLanguage). */
    public final void selectDefault(int language) {
        setLanguage(language);
    }
}
