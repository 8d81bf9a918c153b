package app.ui;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import com.eltelor.MyApplication;

/**
 * The application's connection to the audio service: once connected, the application holds a
 * controller of the service's media session, which every audio player drives.
 */
public final class BrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final MyApplication application;
    public MediaBrowserCompat browser;

    public BrowserConnectionCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void onConnected() {
        application.mediaController = new MediaControllerCompat(application, browser.getSessionToken());
    }
}
