/*
 * Base activity that wires the bottom navigation and, for logged-in users, starts two background
 * loads. StatusBarTask posts to the status-bar endpoint, stores the returned profile, country and
 * language in AppPreferences, and may finish the activity to open the language picker or restart
 * the home screen; back on the main thread it applies the stored locale and shows or hides the
 * notification and message badges. PrefetchTask loads user settings alongside it and drops the
 * result.
 */
package app.ui.nav;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import app.analytics.AppNavigator;
import app.model.ElteLorResponse;
import app.model.CountryModel;
import app.model.NotificationSettings;
import app.model.User;
import app.util2.LocaleUtils;

import app.core.JsonMapper;

import app.net.ApiClient;
import api.SocialApi;

import app.ui.BaseActivity;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;

import logging.Logger2;

import okhttp3.HttpUrl;

import app.settings.AppPreferences;
import app.signup.callbacks.SignUpTaskCallbacks;
import parsing.ResponseParser;

public class MainNavActivity extends BaseActivity {
    public static final int DEFAULT_VALUE=0;

    public final void setupBottomNav(BottomNavigationView bottomNav) {
        bottomNav.setOnItemSelectedListener(new BottomNavListener(this, (MyApplication) getApplication()));

        // Logged-out users get only the item listener; no badges or profile refresh happen.
        if (User.isLoggedIn(this)) {
            new StatusBarTask(bottomNav).execute();
            // Running on the thread pool lets this go alongside StatusBarTask, which execute()
            // places on the serial executor.
            new PrefetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // fire-and-forget
        }
    }

    public final class PrefetchTask extends AsyncTask<Void, Void, ElteLorResponse> {
        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            return SocialApi.loadUserSettings(getApplicationContext());
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {

            super.onPostExecute(response);

        }
    }

    public final class StatusBarTask extends AsyncTask<Void, Void, NotificationSettings> {

        public final BottomNavigationView navView;

        public StatusBarTask(BottomNavigationView navView) {
            this.navView = navView;
        }

        @Override
        public final NotificationSettings doInBackground(Void... voids) {
            Activity activity = MainNavActivity.this;
            // Returned as built if the request or parsing fails, so badge visibility then comes
            // from a new NotificationSettings.
            NotificationSettings settings = new NotificationSettings();
            AppPreferences preferences = AppPreferences.getInstance(activity);
            try {
                HttpUrl url = new HttpUrl.Builder()
                        .scheme("https")
                        .host("api.example")
                        .addPathSegments("data/social/v01/status_bar.php")
                        .build();
                // Posts an empty JSON object; the reply must be a JSON object or the constructor
                // below throws into the catch.
                String response = ApiClient.post(activity, url.toString(), new JSONObject(), 5);
                JSONObject json = new JSONObject(response);
                // sound and vibration carry badge flags here: onPostExecute shows the notification
                // badge from sound and the messages badge from vibration, and optBoolean yields
                // false for a missing key.
                settings.sound = json.optBoolean("notifications");
                settings.vibration = json.optBoolean("messages");
                JSONObject userJson = json.optJSONObject("user");
                app.model2.User parsed = userJson == null ? null : JsonMapper.parseUser(userJson);
                if (userJson != null && parsed != null) {
                    // The assignment's value is the country int, so setCountryId receives that
                    // number and the CountryModel itself is discarded.
                    preferences.setCountryId(new CountryModel().id = userJson.optInt("country"));
                    // The stored session keeps its keys; only the profile fields are refreshed.
                    User user = new User();
                    user.name = parsed.name;
                    user.userName = parsed.userName;
                    user.photo = parsed.photo;
                    user.isPublic = parsed.woman;
                    preferences.updateUser(user);
                    // optInt returns 0 when the key is missing, so a missing language is handled
                    // like an unchosen one.
                    int language = userJson.optInt("langue");
                    // no language chosen yet: let the user pick one first
                    if (language == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(1));
                        AppNavigator.openActivityWithExtras(activity, LanguagesActivity.class, bundle);
                        // Returning after finish() keeps language 0 from being compared and
                        // stored below.
                        activity.finish();
                        // onPostExecute still runs after this early return, so the badges are set
                        // on the finishing activity.
                        return settings;
                    }
                    // Compared before setLanguageId so the restart below fires only on an actual
                    // change, e.g. stored 2 and received 3.
                    boolean languageChanged = preferences.getLanguageId() != language;
                    Logger2.log("refresh!getDefaultLanguage " + preferences.getLanguageId());
                    Logger2.log("refresh!language " + language);
                    preferences.setLanguageId(language);
                    // restart the home screen so the new language is applied
                    if (languageChanged) {
                        Logger2.log("refresh!");
                        activity.finish();
                        AppNavigator.openActivity(activity, HomeActivity.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return settings;
        }

        @Override
        public final void onPostExecute(NotificationSettings settings) {
            super.onPostExecute(settings);

            // Applies the stored language, which doInBackground may just have replaced.
            LocaleUtils.applyLocale(MainNavActivity.this, AppPreferences.getInstance(MainNavActivity.this).getLanguageId());

            // getOrCreateBadge adds a badge the first time, so both badges exist after this and
            // only their visibility changes.
            BadgeDrawable notifItem = navView.getOrCreateBadge(R.id.page_notif);
            BadgeDrawable messagesItem = navView.getOrCreateBadge(R.id.page_messages);

            boolean showNotifications = settings.sound;
            notifItem.setVisible(showNotifications);

            boolean showMessages = settings.vibration;
            messagesItem.setVisible(showMessages);
        }
    }

}
