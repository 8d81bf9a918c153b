/*
 * Decides the first screen after the splash. A logged-in user is routed at once through
 * routeAuthFlow, while PrefetchUserTask loads the user's settings in parallel. Anyone else waits
 * on FetchRemoteParamsTask, which reads two signup flags from a remote endpoint. If signup is
 * enabled, routeAuthFlow runs with the skippable flag. If signup is off, the stored login data,
 * followed tables and notifications are cleared. A missing language id then triggers
 * LoadSessionTask before home; otherwise home opens directly. The preferences field, set in
 * onCreate, is shared by all these paths.
 */
package com.eltelor;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import app.net.ApiClient;
import api.SocialApi;
import app.model.ElteLorResponse;
import app.model.Dimensions;
import app.model.ToggleState;
import app.model.User;
import app.analytics.AppNavigator;
import app.settings.AppPreferences;
import app.settings.SettingsDatabase;
import app.util2.LocaleUtils;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.signup.RegisterActivity;
import com.eltelor.presentation.signup.SignUpActivity;

import app.ui.BaseActivity;
import logging.Logger2;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned in onCreate before any task starts, so the tasks' callbacks can read it.
     */
    public AppPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preferences = AppPreferences.getInstance(this);

        if (User.isLoggedIn(this) ) {

            // false hides the skip option if this user later ends up on the sign-up screen.
            routeAuthFlow(false);

            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // queuing behind them; its result is ignored.
            new PrefetchUserTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            new FetchRemoteParamsTask().execute();
        }
    }

    /**
     * Picks the next auth screen from the stored auth step, the login state, the language id and
     * the user's names. allowSkip only reaches the sign-up screen. When every check passes, goHome
     * runs.
     */
    public final void routeAuthFlow(boolean allowSkip) {

        Logger2.log("auth");
        // The step defaults to 0 when never stored, which takes the full check branch.
        int step = preferences.prefs.getInt(" com.eltelor.KEY_AUTH_STEP", 0);
        boolean isStep1Passed = step == 1;

        if (!isStep1Passed) {

            User loadedUser = User.loadUser(this);
            // Both the login flag and a loadable user are required; if either is missing, the flow
            // goes to sign-up.
            if (User.isLoggedIn(this) && loadedUser != null) {
                // check language
                int languageId = preferences.getLanguageId();
                if (languageId == 0) {
                    Bundle extras = new Bundle();
                    // The action value 1 marks this language pick as part of the logged-in check;
                    // the step-1 branch below sends 3 instead.
                    extras.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(1));
                    Intent intent = new Intent(getApplicationContext(), LanguagesActivity.class);
                    // NEW_TASK with CLEAR_TASK makes the language screen the only one in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtras(extras);
                    startActivity(intent);
                    finish();
                    return;
                }

                String trimmedUserName = loadedUser.getNameWithoutSpaces();
                String fullName = loadedUser.getTrimmedName();

                // An empty name in either form sends the user to registration to complete the
                // profile.
                if (trimmedUserName.isEmpty() || fullName.isEmpty()) {
                    AppNavigator.startActivityClearTop(this, RegisterActivity.class);
                    finish();
                    return;
                }
            } else {
                Bundle intent = new Bundle();
                intent.putBoolean("com.example.hmo.bns.KEY_AUTH_SHOW_SKIP", allowSkip);
                AppNavigator.startActivityWithBundle(this, SignUpActivity.class, intent);
                finish();
                return;
            }
        } else {
            // check language
            int languageId = preferences.getLanguageId();
            if (languageId == 0) {
                Bundle extras = new Bundle();
                extras.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(3));
                Intent intent = new Intent(getApplicationContext(), LanguagesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtras(extras);
                startActivity(intent);
                return;
            }
        }

        // user is logged in already and loaded the required data
        goHome();
    }

    /**
     * Reads the remote signup switches off the main thread, and on the main thread chooses between
     * the auth flow and a reset to a first-run state.
     */
    public final class FetchRemoteParamsTask extends AsyncTask<Void, Integer, ElteLorResponse> {
        @Override
        public final ElteLorResponse doInBackground(Void... ids) {
            ElteLorResponse response = new ElteLorResponse<>();
            String url = "https://api.example/data/social/v01/remote_parameters.php";
            try {
                // Sends an empty JSON object. The body must parse as a JSON object, or the catch
                // below marks the response as failed.
                String body = ApiClient.post(MainActivity.this, url, new JSONObject(), 5);
                JSONObject object = new JSONObject(body);
                response.status = 3;
                ToggleState toggle = new ToggleState();
                // optBoolean yields false for a missing key, so a reply without "signup" counts as
                // signup disabled.
                toggle.active = object.optBoolean("signup");
                toggle.visible = object.optBoolean("signup_skippable");
                response.data = toggle;
            } catch (Exception e) {
                // Any failure in the request or the parsing ends up here, with no data set.
                response.status = 2;
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            // 2 for error, 3 for success
            if (response != null && response.status != 0 && response.status != 2) {
                if (response.data != null) {
                    ToggleState data = (ToggleState) response.data;
                    // With signup enabled, the remote signup_skippable value decides whether
                    // sign-up offers a skip.
                    if (data.active) {
                        routeAuthFlow(data.visible);
                        return;
                    }
                }

                // clear the previous app login data
                Activity activity = MainActivity.this;
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
                SharedPreferences.Editor editor = AppPreferences.getInstance(activity).prefs.edit();
                editor.remove(" com.eltelor.KEY_COUNTRY_ID");
                editor.remove(" com.eltelor.KEY_LANGUAGE");
                editor.remove(" com.eltelor.KEY_USER_ID");
                editor.remove(" com.eltelor.KEY_USER_FCM");
                editor.remove(" com.eltelor.KEY_USER_FULLNAME");
                editor.remove(" com.eltelor.KEY_USER_NAME");
                editor.remove(" com.eltelor.KEY_USER_PHOTO");
                editor.remove(" com.eltelor.KEY_USER_EMAIL");
                editor.remove(" com.eltelor.KEY_USER_WOMEN");
                editor.remove(" com.eltelor.KEY_USER_VERIFIED");
                editor.remove(" com.eltelor.KEY_USER_PRIVATEKEY");
                editor.remove(" com.eltelor.KEY_USER_PUBLICKEY");
                editor.remove(" com.eltelor.KEY_USER_SPAMMER");
                // commit writes synchronously, so the keys are gone before the tables are cleared
                // and the language id is read below.
                editor.commit();
                // Empties the followed topics, followed cities and selected languages, so nothing
                // from a previous login survives.
                SettingsDatabase.clearTable(activity, "user_followed_topic");
                SettingsDatabase.clearTable(activity, "user_followed_city");
                SettingsDatabase.clearTable(activity, "user_selected_language");
                notificationManager.cancelAll();

                // config the app as first time
                if (preferences.getLanguageId() == 0) {
                    new LoadSessionTask().execute();
                    return;
                }
            }

            // load the home
            AppNavigator.startActivityClearTop(MainActivity.this, HomeActivity.class);
        }
    }

    /**
     * Fetches the visitor's language and country ids, stores them, applies the locale and opens
     * home.
     */
    public final class LoadSessionTask extends AsyncTask<Void, Integer, Dimensions> {
        @Override
        public final Dimensions doInBackground(Void... ids) {
            return SocialApi.getVisitorCountryLanguage();
        }

        @Override
        public final void onPostExecute(Dimensions response) {
            super.onPostExecute(response);

            // On a null response nothing is stored and no screen is started.
            if (response == null) {
                // an error occurred
                return;
            }

            // The language id comes from width and the country id from height, as in the deep-link
            // task.
            preferences.setLanguageId(response.width);
            preferences.setCountryId(response.height);

            LocaleUtils.applyLocale(MainActivity.this, response.width);

            AppNavigator.startActivityClearTop(MainActivity.this, HomeActivity.class);
        }
    }

    public final class PrefetchUserTask extends AsyncTask<Void, Integer, ElteLorResponse> {
        @Override
        public final ElteLorResponse doInBackground(Void... ids) {
            // Uses the application context, because the task may outlive this activity; the
            // response is not read in onPostExecute.
            return SocialApi.loadUserSettings(MainActivity.this.getApplicationContext());
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Opens home through AppNavigator.startHome, unlike the task callbacks, which start
     * HomeActivity with clear-top directly.
     */
    public final void goHome() {
        Logger2.log("goHome");
        AppNavigator.startHome(this);
    }
}
