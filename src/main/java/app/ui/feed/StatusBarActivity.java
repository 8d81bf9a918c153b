/*
 * Sets up bottom navigation: it attaches the item listener and, when User.hasKeys holds, fetches
 * status from the server in the background. StatusFetchTask reads two badge flags and the user
 * record, and saves the user, country and language in AppSettings. It may instead close this
 * activity and open the language picker or HomeActivity. Its onPostExecute applies the saved
 * locale, shows or hides the notification and message badges, and then starts ProfileLoadTask.
 */
package app.ui.feed;

import android.os.AsyncTask;
import android.os.Bundle;

import app.api.UserApi;
import app.core.JsonMapper;
import app.model2.ElteLorResponse;
import app.model2.BoolPair;
import app.model2.CountryModel;
import app.model2.User;
import app.navigation.Navigator;
import app.net.ApiClient;
import app.settings3.AppSettings;
import app.ui.BaseActivity;
import app.ui.nav.BottomNavListener;
import app.utils.LocaleHelper;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;

import logging.Logger2;


import org.json.JSONObject;

import okhttp3.HttpUrl;

public class StatusBarActivity extends BaseActivity {

    public final void setupSpinner(BottomNavigationView spinner) {
        MyApplication application = (MyApplication) getApplication();

        spinner.setOnItemSelectedListener(new BottomNavListener(this , application));

        // Without keys, neither task runs and the badges are left as they are.
        if (User.hasKeys(this)) {
            new StatusFetchTask(spinner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public final class StatusFetchTask extends AsyncTask<Void, Void, BoolPair> {

        public final BottomNavigationView spinner;

        public StatusFetchTask(BottomNavigationView spinner) {
            this.spinner = spinner;
        }

        @Override
        public final BoolPair doInBackground(Void... voids) {

            StatusBarActivity activity = StatusBarActivity.this;

            BoolPair result = new BoolPair();

            AppSettings appSettings = AppSettings.getInstance(activity);
            try {
                HttpUrl.Builder http = new HttpUrl.Builder();
                http.scheme("https");
                http.host("api.service.example");
                http.addPathSegments("data/social/v01/status_bar.php");
                JSONObject data = new JSONObject();
                // The request sends an empty JSON object; a failure or a reply that is not JSON
                // jumps to the catch below, and the result is returned with the flags as BoolPair
                // created them.
                String response = ApiClient.request(activity, http.build().toString(), data, 5);
                JSONObject object = new JSONObject(response);

                // optBoolean gives false when a key is missing, so a missing flag hides its badge.
                result.enabled = object.optBoolean("notifications");
                result.visible = object.optBoolean("messages");

                JSONObject userObject = object.optJSONObject("user");

                User userProfile = JsonMapper.parseUser(userObject);

                if (userObject != null && userProfile != null) {

                    Logger2.log("userProfile: " + userProfile);

                    appSettings.updateUser(userProfile);

                    CountryModel country = new CountryModel();
                    country.id = userObject.optInt("country");
                    appSettings.setCountryId(country.id);
                    appSettings.updateUserProfile(userProfile);

                    // optInt returns 0 when "langue" is missing, so that case takes the same path
                    // as an unset language.
                    int languageId = userObject.optInt("langue");

                    if (languageId == 0) {
                        // No language set on the server yet: let the user pick one
                        Bundle b = new Bundle();
                        // The language screen receives the action value "1" as a string, and the
                        // early return skips the language comparison below.
                        b.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(1));
                        Navigator.startActivityWithExtras(activity, LanguagesActivity.class, b);
                        activity.finish();
                        return result;
                    }


                    // Example: stored language 2 and server value 5 give changed true, so 5 is
                    // saved and this activity is replaced through startActivityClearTop; a server
                    // value of 2 saves the same value and nothing restarts.
                    boolean changed = appSettings.getLanguage() != languageId;
                    appSettings.setLanguage(languageId);
                    if (changed) {
                        Logger2.log("refresh!");
                        activity.finish();
                        Navigator.startActivityClearTop(activity, HomeActivity.class);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        public final void onPostExecute(BoolPair result) {
            super.onPostExecute(result);

            // Runs on the main thread after doInBackground, even when that call has finished the
            // activity; the locale comes from the language just saved.
            LocaleHelper.applyLocale(StatusBarActivity.this, AppSettings.getInstance(StatusBarActivity.this).getLanguage());

            BadgeDrawable notifItem = spinner.getOrCreateBadge(R.id.page_notif);
            BadgeDrawable messagesItem = spinner.getOrCreateBadge(R.id.page_messages);

            boolean badgeNotification = result.enabled;
            notifItem.setVisible(badgeNotification);

            boolean messageBadge = result.visible;
            messagesItem.setVisible(messageBadge);

            // Starting it here makes the profile load run only after the status fetch has
            // completed.
            new ProfileLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public final class ProfileLoadTask extends AsyncTask<Void, Void, ElteLorResponse> {

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            // The returned response reaches onPostExecute, which only passes it to the superclass.
            return UserApi.loadUserSettings(StatusBarActivity.this.getApplicationContext());
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

        }
    }
}
