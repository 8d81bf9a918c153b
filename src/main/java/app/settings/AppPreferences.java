/*
 * Keeps the app's settings and the signed-in user's profile in one private SharedPreferences file,
 * shared through a single instance that getInstance creates on first use. Getters read keys with
 * fixed defaults. Text size and theme are stored as codes, and the getters map each code back to
 * an option value by scanning the option lists. The country and language setters also change push
 * topic subscriptions through TopicManager, using the ids read before the write and treating 0 as
 * unset. saveUser writes the user data in full, updateUser merges it, and getUser reads it back
 * into a fresh User.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.messaging.FirebaseMessaging;

import status.ResultCodes;
import app.logging.Logger2;
import app.model2.DisplayTheme;
import app.model2.TextSizes;
import app.model.User;

import app.signup.callbacks.SignUpTaskCallbacks;

import app.util2.TopicManager;
import app.utils.AppUtils;

public final class AppPreferences {
    /**
     * Assigned in getInstance under the class lock; volatile so other threads see the finished
     * instance.
     */
    public static volatile AppPreferences INSTANCE;
    /**
     * Private-mode store opened once in the constructor; every getter and setter here reads or
     * writes through it.
     */
    public final SharedPreferences prefs;
    /** The same store under the name that the dialogs and the sign-out read. */
    public final SharedPreferences preferences;
    /**
     * Kept for the night-mode calls in setTheme and setDarkMode, which read its resources; it is
     * whatever Context the first getInstance call passed.
     */
    public final Context context;

    public final int getTextSize() {
        int itemCountIndex;
        int id4;

        // The stored value is a size code, not an option; 2 is used both when the key is absent
        // and as the fallback below.
        int textSize = prefs.getInt(" com.eltelor.KEY_TEXT_SIZE", 2);

        // Map the stored value back to the matching option
        for (int mode : ResultCodes.values(3)) {
            itemCountIndex = mode;
            id4 = TextSizes.getSizeCode(itemCountIndex);
            if (textSize == id4) {
                return mode;
            }
        }
        return 2;
    }

    public final int getTheme() {
        int itemCountIndex;
        int id4;

        // Same scan as getTextSize: the stored code, default 3, is compared with
        // DisplayTheme.toCode of each option from ResultCodes.values(4), the inverse of the write
        // in setTheme, and 3 is returned when none matches.
        int theme = prefs.getInt(" com.eltelor.KEY_THEME", 3);

        // Map the stored value back to the matching option
        for (int mode : ResultCodes.values(4)) {
            itemCountIndex = mode;
            id4 = DisplayTheme.toCode(itemCountIndex);
            if (theme == id4) {
                return mode;
            }
        }
        return 3;
    }

    public final User getUser() {
        // A new User is built on every call; absent keys give 0, empty strings or false, so an
        // empty store yields a User with userId 0.
        User user = new User();
        user.userId = prefs.getLong(" com.eltelor.KEY_USER_ID", 0L);
        user.name = prefs.getString(" com.eltelor.KEY_USER_FULLNAME", "");
        user.userName = prefs.getString(" com.eltelor.KEY_USER_NAME", "");
        user.privateKey = prefs.getString(" com.eltelor.KEY_USER_PRIVATEKEY", "");
        user.publicKey = prefs.getString(" com.eltelor.KEY_USER_PUBLICKEY", "");
        user.photo = prefs.getString(" com.eltelor.KEY_USER_PHOTO", "");
        user.email = prefs.getString(" com.eltelor.KEY_USER_EMAIL", "");
        // Both flags come from the keys that saveUser and updateUser write, the first under the
        // WOMEN key.
        user.isPublic = prefs.getBoolean(" com.eltelor.KEY_USER_WOMEN", false);
        user.verifiedSource = prefs.getBoolean(" com.eltelor.KEY_USER_VERIFIED", false);
        prefs.getInt(" com.eltelor.KEY_USER_SPAMMER", 0);
        return user;
    }

    public AppPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app, and the fixed name makes every instance share
        // one store.
        this.prefs = context.getSharedPreferences("com.eltelor.NAME_SHARED_PREFERENCE_SETTING", Context.MODE_PRIVATE);
        this.preferences = this.prefs;
    }

    public static AppPreferences getInstance(Context context) {
        // The check and the assignment run under the class lock, so two racing first calls build
        // only one instance; later calls ignore their context argument.
        synchronized (AppPreferences.class) {
            AppPreferences instance = INSTANCE;
            if (instance == null) {
                instance = new AppPreferences(context);
            }
            INSTANCE = instance;
            return instance;
        }
    }

    public final int getCountryId() {
        // Returns 0 when never set; setCountryId and setLanguageId read 0 as unset and then skip
        // topic changes.
        return this.prefs.getInt(" com.eltelor.KEY_COUNTRY_ID", 0);
    }

    public final int getLanguageId() {
        return this.prefs.getInt(" com.eltelor.KEY_LANGUAGE", 0);
    }

    public final String getFcmToken(Context context) {
        String fcm;
        boolean empty;
        try {
            // getString returns the default "" when the key is absent, so fcm is not null here; a
            // read failure returns "" at once.
            fcm = this.prefs.getString(" com.eltelor.KEY_USER_FCM", "");
            empty = fcm.isEmpty();
        } catch (Exception e) {
            return "";
        }
        // The token request completes later on its listener, so this call still returns ""; a
        // failure to start the request is ignored.
        if (empty) {
            // No stored token yet: request one asynchronously
            try {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new SignUpTaskCallbacks(this, context));
            } catch (Exception getFCMessageTokenException) {
            }
        }
        return fcm;
    }

    public final void setCountryId(int countryId) {
        // Both old ids are read before the write because the topic calls need the previous pair.
        int oldLanguageId = getLanguageId();
        int oldCountryId = getCountryId();

        // Topics are dropped only when both old ids are set and the country really changes; for
        // example old language 5 and country 3 with new country 3 leaves subscriptions alone.
        if (oldLanguageId != 0 && oldCountryId != 0 && oldCountryId != countryId)
            TopicManager.unsubscribeTopics(oldLanguageId, oldCountryId);
        try {
            SharedPreferences.Editor mSharedPrefsEditor = prefs.edit();
            mSharedPrefsEditor.putInt(" com.eltelor.KEY_COUNTRY_ID", countryId);
            // commit writes synchronously; an exception from the write or the call after it is
            // swallowed, though the unsubscribe above runs outside the try.
            mSharedPrefsEditor.commit();

            if (oldLanguageId != 0 && oldCountryId != 0)
                TopicManager.subscribeTopics(oldLanguageId, oldCountryId);
        } catch (Exception setCountryIDException) {
        }
    }

    public final void setLanguageId(int langId) {
        int oldLangId = getLanguageId();
        int oldCountryID = getCountryId();

        // As in setCountryId, subscriptions are dropped only when both old ids are set and the
        // language actually changes.
        if (oldLangId != 0 && oldCountryID != 0 && oldLangId != langId) {
            TopicManager.unsubscribeTopics(oldLangId, oldCountryID);
        }
        try {
            SharedPreferences.Editor mSharedPrefsEditor = prefs.edit();
            mSharedPrefsEditor.putInt(" com.eltelor.KEY_LANGUAGE", langId);
            mSharedPrefsEditor.commit();

            if (oldLangId != 0 && oldCountryID != 0) {
                TopicManager.subscribeTopics(oldLangId, oldCountryID);
            }
        } catch (Exception e) {
        }
    }

    public final void setTheme(int i) {
        SharedPreferences.Editor editor = this.prefs.edit();
        // Stores the code for option i, which getTheme maps back to i; commit finishes before
        // applyNightMode runs.
        editor.putInt(" com.eltelor.KEY_THEME", DisplayTheme.toCode(i));
        editor.commit();
        AppUtils.applyNightMode(this.context);
    }

    public final void setDarkMode(boolean darkMode) {
        SharedPreferences.Editor editor = this.prefs.edit();
        // The flag is stored even when the night mode below is left unchanged.
        editor.putBoolean(" com.eltelor.KEY_IS_DARK", darkMode);
        editor.commit();

        if (darkMode) {
            // 48 masks the night bits of uiMode, and 16 means night is off. 2 and 1 are the
            // night-yes and night-no modes. The mode changes only while the current configuration
            // is not already in that mode.
            if ((this.context.getResources().getConfiguration().uiMode & 48) == 16) {
                AppCompatDelegate.setDefaultNightMode(2);
            }
        } else if ((this.context.getResources().getConfiguration().uiMode & 48) != 16) {
            AppCompatDelegate.setDefaultNightMode(1);
        }
    }

    public final void updateUser(User user) {
        try {
            SharedPreferences.Editor mSharedPrefsEditor = this.prefs.edit();
            // Name, user name and photo overwrite the stored values only when non-empty, so a User
            // with an empty photo leaves KEY_USER_PHOTO as it was; the name is tested without
            // spaces but stored trimmed, so an all-space name is skipped.
            if (!user.getNameWithoutSpaces().isEmpty()) {
                mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_FULLNAME", user.getTrimmedName());
            }
            if (!user.userName.isEmpty()) {
                mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_NAME", user.userName);
            }

            if (!user.photo.isEmpty()) {
                mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_PHOTO", user.photo);
            }
            // Both flags are written every time, false included; if anything throws before commit,
            // none of this update is saved.
            mSharedPrefsEditor.putBoolean(" com.eltelor.KEY_USER_WOMEN", user.isPublic);
            mSharedPrefsEditor.putBoolean(" com.eltelor.KEY_USER_VERIFIED", user.isVerified());
            mSharedPrefsEditor.commit();
        } catch (Exception updateuserException) {
        }
    }

    public final void saveUser(User user) {
        try {
            // Logs the photo before the write and again as read back through getUser after commit.
            Logger2.log("setUser: " + user.photo);
            SharedPreferences.Editor mSharedPrefsEditor = this.prefs.edit();
            // Unlike updateUser, every field is written as given, so empty strings overwrite
            // stored values.
            mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_PRIVATEKEY", user.privateKey);
            mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_PUBLICKEY", user.publicKey);
            mSharedPrefsEditor.putLong(" com.eltelor.KEY_USER_ID", user.userId);
            mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_FULLNAME", user.getTrimmedName());
            mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_NAME", user.userName);
            mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_PHOTO", user.photo);
            mSharedPrefsEditor.putString(" com.eltelor.KEY_USER_EMAIL", user.email);
            mSharedPrefsEditor.putBoolean(" com.eltelor.KEY_USER_WOMEN", user.isPublic);
            mSharedPrefsEditor.putBoolean(" com.eltelor.KEY_USER_VERIFIED", user.isVerified());
            mSharedPrefsEditor.commit();
            Logger2.log("setUser: " + getUser().photo);
        } catch (Exception setUserException) {
        }
    }

    /** The theme option picked in the theme dialogs (as setTheme). */
    public final void setThemeMode(int mode) {
        setTheme(mode);
    }

    /** The user's edition, that is the content language id (as getLanguageId). */
    public final int getEdition() {
        return getLanguageId();
    }

    /** The default content language chosen in the language list (as setLanguageId). */
    public final void setDefaultId(int languageId) {
        setLanguageId(languageId);
    }
}
