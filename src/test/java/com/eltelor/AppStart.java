package com.eltelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The start command: the backend stand-in, then the launcher (SplashActivity) under Robolectric,
 * the launch router it hands over to (MainActivity), and where that router sent a new user.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.installProviders();
        BackendServer server = BackendServer.start();
        System.setProperty("eltelor.api.base", server.baseUrl());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent toMain = nextStarted(splash);
            System.out.println("AppStart: backend stand-in at " + server.baseUrl());
            System.out.println("AppStart: SplashActivity handed over to " + toMain.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
            Intent routed = nextStarted(main);
            System.out.println("AppStart: MainActivity routed a new user to " + routed.getComponent().getClassName()
                    + " " + routed.getExtras());
        } finally {
            System.clearProperty("eltelor.api.base");
            server.stop();
        }
    }

    /**
     * Waits for the activity to start the next one: background tasks (the deferred link fetch,
     * AsyncTasks) finish on their own threads and post back to the main looper.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        AppHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
