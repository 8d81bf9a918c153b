/*
 * Walks the launch path in Robolectric: each test builds an activity, takes the intent it started
 * from AppStart.nextStarted, and builds the next screen from that intent, so splash leads to
 * MainActivity and MainActivity to the screen it picks. The AppHost.Backend rule supplies the
 * backend whose remote parameters drive the routing.
 */
package com.eltelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.signup.SignUpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.AppPreferences;

/**
 * Job 1: the app starts (MyApplication, SplashActivity) and MainActivity routes the user by the
 * backend's remote parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aNewUserIsRecordedAndSentToSignUpWithSkip() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = AppPreferences.getInstance(splash).prefs;
        // The key must match the one the app writes exactly, leading space included, or the
        // default true is read and the check fails.
        assertFalse(prefs.getBoolean(" com.eltelor.KEY_IS_FIRSTTIME", true));
        // 0 is the default for an absent value, so any positive number shows the splash stored a
        // first-visit time.
        assertTrue(prefs.getLong("com.eltelor.KEY_TRACK_FIRST_VISIT_DATE", 0L) > 0L);

        Intent toMain = AppStart.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // MainActivity gets the splash's own intent, so it sees whatever extras the splash passed
        // on.
        Intent routed = AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class, toMain).setup().get());
        // The stand-in's remote parameters ask for sign-up and allow skipping it.
        assertEquals(SignUpActivity.class.getName(), routed.getComponent().getClassName());
        // Defaulting to false means a missing extra fails the check rather than passing.
        assertTrue(routed.getBooleanExtra("com.example.hmo.bns.KEY_AUTH_SHOW_SKIP", false));
    }

    @Test
    public void aLaterLaunchGoesStraightToTheRouter() throws Exception {
        // commit writes synchronously, so the flag is stored before the splash below reads it.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putBoolean(" com.eltelor.KEY_IS_FIRSTTIME", false).commit();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), AppStart.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRouterThatCannotReachTheBackendGoesHome() throws Exception {
        // No remote parameters (status 2): home opens and nothing stored is cleared.
        System.setProperty("eltelor.api.base", "http://127.0.0.1:9");
        // Unlike the first test, the router is built with no intent from a splash.
        Intent routed = AppStart.nextStarted(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(HomeActivity.class.getName(), routed.getComponent().getClassName());
    }
}
