package com.eltelor.presentation.audio;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import app.audio.AudioData;
import app.audio.MediaNotificationManager;
import app.model2.HttpClientFactory;

import bb.n_2;

import e0.e1_2;

import java.lang.reflect.Field;
import java.util.List;

import x9.b1_2;
import x9.c2_2;
import x9.d2_2;
import x9.f1_2;
import x9.k0_2;
import x9.o_2;
import x9.p_2;
import x9.q_2;
import x9.t_2;
import x9.v2_2;

public class AudioMediaService extends n1.c_2 {

    public k0_2 player;

    public da.a_2 sessionConnector;

    public MediaSessionCompat mediaSession;
    public MediaNotificationManager notificationManager;
    public Uri mediaUri;
    public AudioData audioData;

    public PlayerListener playerListener;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            qm.a_2.a("onCreate");

            playerListener = new PlayerListener();

            // getLaunchIntentForPackage can return null when the package has no launch activity.
            Intent sessionIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // An explicit mutability flag is required for PendingIntents on Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE);

            z9.d_2 audioAttributes = new z9.d_2(2, 0, 1, 1, 0);

            HttpClientFactory httpClientFactory = new HttpClientFactory();
            httpClientFactory.a();

            q_2.b_2 playerBuilder = new q_2.b_2(this);
            n_2 mediaSourceFactory = new n_2(this);
            mediaSourceFactory.b = httpClientFactory;
            // hand the data source factory to the delegate and drop its cached factories
            n_2.a_2 delegateFactory = mediaSourceFactory.a;
            if (httpClientFactory != delegateFactory.e) {
                delegateFactory.e = httpClientFactory;
                delegateFactory.b.clear();
                delegateFactory.d.clear();
            }
            // The builder is changed only while t is still false; t is set only after d is
            // assigned and right before the player is built from it.
            rb.a_2.d(!playerBuilder.t);
            playerBuilder.d = new t_2(mediaSourceFactory);
            rb.a_2.d(!playerBuilder.t);
            playerBuilder.t = true;
            player = new k0_2(playerBuilder);

            player.B0(audioAttributes, true);
            player.N0();
            if (!player.e0) {
                player.z.a(true);
            }

            player.F(playerListener);

            mediaSession = new MediaSessionCompat(this);

            Bundle bundle = new Bundle();
            player.N0();
            bundle.putInt("com.example.hmo.bns.MEDIA_SESSION_ID", player.X);
            mediaSession.a.a.setExtras(bundle);
            mediaSession.a.a.setSessionActivity(pendingIntent);
            mediaSession.c(true);

            c(mediaSession.a.b);

        /*
             ============== Session connections ===========
             */

            sessionConnector = new da.a_2(mediaSession);

            // register the preparer with the connector's command receivers
            MediaSessionCallback preparer = new MediaSessionCallback();
            // preparer is a new instance, so this branch always runs here; the old receiver is
            // removed first so d never holds both.
            da.a_2.e_2 currentPreparer = sessionConnector.j;
            if (currentPreparer != preparer) {
                if (currentPreparer != null) {
                    sessionConnector.d.remove(currentPreparer);
                }
                sessionConnector.j = preparer;
                // The contains check keeps d free of duplicate receivers.
                if (!sessionConnector.d.contains(preparer)) {
                    sessionConnector.d.add(preparer);
                }
                sessionConnector.e();
            }

            // register the queue navigator with the connector's command receivers
            AudioQueueNavigator queueNavigator = new AudioQueueNavigator(mediaSession);
            da.a_2.f_2 currentNavigator = sessionConnector.k;
            if (currentNavigator != queueNavigator) {
                if (currentNavigator != null) {
                    sessionConnector.d.remove(currentNavigator);
                }
                sessionConnector.k = queueNavigator;
                if (!sessionConnector.d.contains(queueNavigator)) {
                    sessionConnector.d.add(queueNavigator);
                }
            }

            // The player attached here is detached again in onDestroy by passing null.
            sessionConnector.f(player);

            notificationManager = new MediaNotificationManager(
                    this,
                    mediaSession.a.b,
                    new NotificationListener()
            );
        } catch (Exception x) {
            // Any failure during setup ends the service instead of leaving it half built.
            qm.a_2.b(x);
            foregroundStarted = false;
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaSession.c(false);

        MediaSessionCompat.c_2 impl = mediaSession.a;
        impl.e = true;
        impl.f.kill();
        // On Android 8.1 only, queued messages on the framework session's private callback handler
        // are cleared before release, so none reach the callback afterwards. If the field cannot
        // be read, this is only logged and release goes on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            try {
                Field mCallbackField = impl.a.getClass().getDeclaredField("mCallback");
                mCallbackField.setAccessible(true);
                Handler mCallbackHandler = (Handler) mCallbackField.get(impl.a);
                if (mCallbackHandler != null) {
                    mCallbackHandler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
                Log.w("MediaSessionCompat", "Exception happened while accessing MediaSession.mCallback.", e);
            }
        }
        // The callback is cleared before release, so no session callback is delivered into a
        // released session.
        impl.a.setCallback(null);
        impl.a.release();

        sessionConnector.f(null);
        qm.a_2.a("hideNotification");
        notificationManager.playerNotificationManager.c(null);
        // This value must match the one passed in PlayerListener.P.
        new e1_2(notificationManager.context).b(45881);
        player.A(playerListener);
        player.y0();
    }

    @Override
    public n1.c_2.a_2 a() {
        qm.a_2.a("onGetRoot");
        Bundle rootExtras = new Bundle();
        // Every client gets the same root id with empty extras.
        String rootId = "ROOT";
        return new n1.c_2.a_2(rootExtras, rootId);
    }

    @Override
    public void b(n1.c_2.h_2 result) {
        qm.a_2.a("onLoadChildren");
        result.a();
    }

    public boolean foregroundStarted = false;

    public class PlayerListener implements d2_2.c_2{

        @Override
        public void P(int state) {
            qm.a_2.a("onPlaybackStateChanged: %s", state);

            // 2: buffering, 3: ready
            if (state == 2 ||
                    state == 3) {

                qm.a_2.a("showNotificationForPlayer");
                // Buffering and ready both bind the notification to the player.
                notificationManager.playerNotificationManager.c(player);

                // When ready but player.B() is false, the service leaves the foreground;
                // stopForeground(false) keeps the notification shown.
                if (state == 3 &&
                        !player.B()) {

                    stopForeground(false);
                    foregroundStarted = false;
                }

            } else {
                // Any other state leaves the foreground and then removes the notification
                // explicitly, since stopForeground(false) does not remove it.
                stopForeground(false);
                qm.a_2.a("hideNotification");
                notificationManager.playerNotificationManager.c(null);
                new e1_2(notificationManager.context).b(45881);
            }
        }

        @Override
        public void b0(p_2 error) {
            qm.a_2.b(error);
        }

    }

    public class MediaSessionCallback implements da.a_2.e_2{
        @Override
        public void a(String command) {
            qm.a_2.a("onCommand: " + command);
        }

        public void b(Uri uri, boolean playWhenReady, Bundle extras) {
            qm.a_2.a("onPrepareFromUri");

            mediaUri = uri;

            // Without extras the previous item's audioData stays and keeps being shown by
            // AudioQueueNavigator. With extras but no such key, audioData becomes null; a value of
            // another type throws ClassCastException.
            if(extras != null)
                audioData = (AudioData) extras.getSerializable("com.example.hmo.bns.KEY_AUDIO_SERVICE_DATA");

            // The current item is stopped before the new uri is loaded.
            player.stop();
            player.F0(playWhenReady);
            player.j0(b1_2.a(uri));
            player.Q();
        }
    }

    public class AudioQueueNavigator extends da.b_2 {

        public AudioQueueNavigator(MediaSessionCompat mediaSession) {
            super(mediaSession);
        }

        @Override
        public MediaDescriptionCompat b() {
            String title = "";
            String subtitle = "";
            String iconUrl = "";

            // Post and comment ids go into the session extras only when audioData is set;
            // otherwise the extras stay as they were.
            if(audioData != null) {
                title = audioData.title;
                subtitle = audioData.subtitle;
                iconUrl = audioData.iconUrl;

                Bundle extras = mediaSession.b.a.a.getExtras();
                extras.putLong("com.example.hmo.bns.KEY_AUDIO_SERVICE_POST_ID", AudioMediaService.this.audioData.postId);
                extras.putLong("com.example.hmo.bns.KEY_AUDIO_SERVICE_COMMENT_ID", AudioMediaService.this.audioData.commentId);

                mediaSession.a.a.setExtras(extras);
            }

            // mediaUri is null until the first prepare call.
            return new MediaDescriptionCompat(null, title, subtitle, null, null, Uri.parse(iconUrl), null, mediaUri);

        }

    }

    public class NotificationListener implements ob.g_2.d_2{
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // Playback stops when the task is removed; the service itself is not stopped here.
        player.stop();
    }

}
