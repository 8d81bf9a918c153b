/*
 * Handles the first-ever launch separately from later ones. On the first launch it flips the
 * first-time flag, records the hour and the first-visit time, and asks the app-links SDK for a
 * deferred link, passing AppLinkCallback. It then returns without starting any screen itself. On
 * later launches it starts MainActivity and finishes.
 */
package com.eltelor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppPreferences;

import com.facebook.applinks.AppLinkData;
import com.facebook.internal.Utility;

import core.AppLinkCallback;

import java.util.Calendar;

import logging.Logger2;

public class SplashActivity extends AppCompatActivity {

    public AppPreferences preferences;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = AppPreferences.getInstance(this);

        // Defaults to true, so a fresh install or cleared data counts as a first launch.
        boolean isFirstTime = preferences.prefs.getBoolean(" com.eltelor.KEY_IS_FIRSTTIME", true);

        Logger2.log("###FBisFirstTime: " + isFirstTime);
        if (isFirstTime) {
            SharedPreferences.Editor editor = preferences.prefs.edit();
            if (preferences.prefs.getBoolean(" com.eltelor.KEY_IS_FIRSTTIME", true)) {
                editor.putBoolean(" com.eltelor.KEY_IS_FIRSTTIME", false);
                // The hour uses the 24-hour clock, for example 21 for a launch at 9:15 PM.
                editor.putInt(" com.eltelor.KEY_IS_FIRSTTIME_HOUR", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                editor.putLong("com.eltelor.KEY_TRACK_FIRST_VISIT_DATE", Calendar.getInstance().getTimeInMillis());
            }
            if (preferences.prefs.getLong("com.eltelor.KEY_TRACK_FIRST_VISIT_DATE", 0L) == 0L) {
                editor.putLong("com.eltelor.KEY_TRACK_FIRST_VISIT_DATE", Calendar.getInstance().getTimeInMillis());
            }
            // commit runs before the deferred-link fetch, so a relaunch during the fetch is no
            // longer treated as a first launch.
            editor.commit();

            AppLinkCallback callback = new AppLinkCallback(this);

            // fetch the deferred app link in the background
            String applicationId = Utility.getMetadataApplicationId(this);
            Context applicationContext = getApplicationContext();
            // The request is asynchronous; its result goes to the callback, which holds this
            // activity.
            AppLinkData.fetchDeferredAppLinkData(applicationContext, applicationId, callback);

            return;

        }

        // Reached only on non-first launches; finish removes the splash from the back stack.
        Intent deepLinkIntent = new Intent(this, MainActivity.class);
        startActivity(deepLinkIntent);
        finish();
    }
}
