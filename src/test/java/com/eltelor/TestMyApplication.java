package com.eltelor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import com.eltelor.presentation.audio.AudioMediaService;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;

/**
 * The app as every test runs it (robolectric.properties): MyApplication, plus what a device does
 * and Robolectric's host leaves out. The app binds its own media browser service at start
 * (MyApplication.onCreate); a device creates that service and hands its binder to the connection,
 * the host hands over no binder. Here the first bind creates the service and the host hands its
 * binder over (its media session registered with HostMediaSessions, the device's session service);
 * after the test the service is destroyed, as at the end of a process.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    private ServiceController<AudioMediaService> audioService;

    /**
     * A new process holds no database: MyApplication.onCreate opens its database through the helper
     * it finds and DatabaseHelper.onCreate looks up its default collection through the handle
     * MyApplication sets, so those an earlier test made (on that test's files) are dropped when the
     * application is made.
     */
    public TestMyApplication() {
        app.database.DatabaseHelper.instance = null;
        app.settings.SettingsDatabase.instance = null;
        app.core.AppDatabase.readDatabase = null;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        ComponentName audio = new ComponentName(this, AudioMediaService.class);
        if (audio.equals(service.getComponent()) && audioService == null) {
            try {
                HostMediaSessions.install(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            audioService = Robolectric.buildService(AudioMediaService.class, service).create();
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(service, audio, audioService.get().onBind(service));
        }
        boolean bound = super.bindService(service, conn, flags);
        // The host lists a bound service among the started ones; the app started none.
        if (audio.equals(service.getComponent()) && service.filterEquals(shadowOf(this).peekNextStartedService())) {
            shadowOf(this).getNextStartedService();
        }
        return bound;
    }

    /** The audio service the app has bound, or null before it binds. */
    public AudioMediaService audioService() {
        return audioService == null ? null : audioService.get();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        if (audioService != null) {
            audioService.destroy();
        }
    }
}
