/*
 * Runs audio playback as a media browser service. onCreate builds an ExoPlayer that reads media
 * through HttpClientFactory, wraps it in a MediaSessionCompat, and hands both to a
 * MediaSessionConnector so that session clients drive the player. Clients can only start playback
 * by URI, through MediaSessionCallback, which also stores the AudioData sent in the extras.
 * AudioQueueNavigator later reads that shared AudioData and mediaUri to describe the current item
 * and to publish its post and comment ids as session extras. PlayerListener shows or removes the
 * notification as the playback state changes, and onDestroy releases everything.
 */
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

import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.util.List;

public class AudioMediaService extends MediaBrowserServiceCompat {

    /**
     * Created in onCreate and shared by the listener, the preparer and the navigator; it stays
     * null if onCreate failed before building it.
     */
    public ExoPlayer player;

    public MediaSessionConnector sessionConnector;

    public MediaSessionCompat mediaSession;
    public MediaNotificationManager notificationManager;
    /**
     * Set by onPrepareFromUri and reported as the media URI in every description the queue
     * navigator builds.
     */
    public Uri mediaUri;
    /**
     * Replaced only when a prepare request carries extras, so a request without extras keeps the
     * previous item's title and ids.
     */
    public AudioData audioData;

    public PlayerListener playerListener;

    @Override
    public void onCreate() {
        super.onCreate();

        // Any failure during setup stops the service instead of leaving it half built; onDestroy
        // null-checks each field for that case.
        try {
            qm.a_2.a("onCreate");

            playerListener = new PlayerListener();

            Intent sessionIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // Tapping the session's UI reopens the app's launch activity; FLAG_IMMUTABLE is
            // required for pending intents on newer Android versions.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE);

            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build();

            HttpClientFactory httpClientFactory = new HttpClientFactory();
            httpClientFactory.createDataSource();

            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
            // the audio is read through the app's data source factory
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
            mediaSourceFactory.setDataSourceFactory(httpClientFactory);
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            player = playerBuilder.build();

            // Passing true lets the player request and give up audio focus by itself.
            player.setAudioAttributes(audioAttributes, true);
            // Pauses playback when the audio output becomes noisy, such as when headphones are
            // unplugged.
            player.setHandleAudioBecomingNoisy(true);

            player.addListener(playerListener);

            mediaSession = new MediaSessionCompat(this, "AudioMediaService");

            Bundle bundle = new Bundle();
            // Publishes the player's audio session id so that session clients can attach audio
            // effects to it.
            bundle.putInt("com.example.hmo.bns.MEDIA_SESSION_ID", player.getAudioSessionId());
            mediaSession.setExtras(bundle);
            mediaSession.setSessionActivity(pendingIntent);
            mediaSession.setActive(true);

            // The token must be set for browser clients to connect to this session.
            setSessionToken(mediaSession.getSessionToken());

        /*
             ============== Session connections ===========
             */

            sessionConnector = new MediaSessionConnector(mediaSession);

            // register the preparer with the connector's command receivers
            MediaSessionCallback preparer = new MediaSessionCallback();
            sessionConnector.setPlaybackPreparer(preparer);

            // register the queue navigator with the connector's command receivers
            AudioQueueNavigator queueNavigator = new AudioQueueNavigator(mediaSession);
            sessionConnector.setQueueNavigator(queueNavigator);

            // The player is attached last, after the preparer and navigator are registered, so
            // that the connector already has them when it first publishes state.
            sessionConnector.setPlayer(player);

            notificationManager = new MediaNotificationManager(
                    this,
                    mediaSession.getSessionToken(),
                    new NotificationListener()
            );
        } catch (Exception x) {
            qm.a_2.b(x);
            foregroundStarted = false;
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs in the reverse order of setup: the session is deactivated and the
        // connector and notification let go of the player before the player itself is released.
        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.setCallback(null);
            mediaSession.release();
        }

        if (sessionConnector != null) {
            sessionConnector.setPlayer(null);
        }
        qm.a_2.a("hideNotification");
        if (notificationManager != null) {
            notificationManager.notification.setPlayer(null);
            // Removes the playback notification posted under this id.
            NotificationManagerCompat.from(notificationManager.context).cancel(45881);
        }
        if (player != null) {
            player.removeListener(playerListener);
            player.release();
        }
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        qm.a_2.a("onGetRoot");
        Bundle rootExtras = new Bundle();
        String rootId = "ROOT";
        return new BrowserRoot(rootId, rootExtras);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        qm.a_2.a("onLoadChildren");
        result.detach();
    }

    /**
     * Only ever reset to false here: when setup fails and when playback is ready but paused.
     */
    public boolean foregroundStarted = false;

    /**
     * Syncs the notification with ExoPlayer's playback state.
     */
    public class PlayerListener implements Player.Listener {

        @Override
        public void onPlaybackStateChanged(int state) {
            qm.a_2.a("onPlaybackStateChanged: %s", state);

            // 2: buffering, 3: ready
            if (state == 2 ||
                    state == 3) {

                qm.a_2.a("showNotificationForPlayer");
                notificationManager.notification.setPlayer(player);

                // Ready but paused: the service leaves the foreground so it can be stopped, while
                // false keeps the notification on screen.
                if (state == 3 &&
                        !player.isPlaying()) {

                    stopForeground(false);
                    foregroundStarted = false;
                }

            } else {
                stopForeground(false);
                qm.a_2.a("hideNotification");
                notificationManager.notification.setPlayer(null);
                NotificationManagerCompat.from(notificationManager.context).cancel(45881);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            qm.a_2.b(error);
        }

    }

    /**
     * Only URI requests are served; the other prepare callbacks are left empty and are not
     * advertised by getSupportedPrepareActions.
     */
    public class MediaSessionCallback implements MediaSessionConnector.PlaybackPreparer {
        @Override
        public boolean onCommand(Player player, String command, Bundle extras, ResultReceiver cb) {
            qm.a_2.a("onCommand: " + command);
            // Returning false tells the connector the command was not handled here.
            return false;
        }

        @Override
        public long getSupportedPrepareActions() {
            return PlaybackStateCompat.ACTION_PREPARE_FROM_URI | PlaybackStateCompat.ACTION_PLAY_FROM_URI;
        }

        @Override
        public void onPrepare(boolean playWhenReady) {
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras) {
        }

        @Override
        public void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras) {
        }

        @Override
        public void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras) {
            qm.a_2.a("onPrepareFromUri");

            mediaUri = uri;

            if(extras != null)
                audioData = (AudioData) extras.getSerializable("com.example.hmo.bns.KEY_AUDIO_SERVICE_DATA");

            // Stopping first halts the current item before it is replaced, and prepare comes last
            // so that loading starts with the new item and the requested play-when-ready flag.
            player.stop();
            player.setPlayWhenReady(playWhenReady);
            player.setMediaItem(MediaItem.fromUri(uri));
            player.prepare();
        }
    }

    public class AudioQueueNavigator extends TimelineQueueNavigator {

        public AudioQueueNavigator(MediaSessionCompat mediaSession) {
            super(mediaSession);
        }

        /**
         * Builds the description for every window from the single stored AudioData, since only one
         * item is ever set on the player.
         */
        @Override
        public MediaDescriptionCompat getMediaDescription(Player player, int windowIndex) {
            String title = "";
            String subtitle = "";
            String iconUrl = "";

            if(audioData != null) {
                title = audioData.title;
                subtitle = audioData.subtitle;
                iconUrl = audioData.iconUrl;

                // Reads the current session extras (holding the audio session id from onCreate),
                // adds the ids, and sets them back so that both values stay published.
                Bundle extras = mediaSession.getController().getExtras();
                extras.putLong("com.example.hmo.bns.KEY_AUDIO_SERVICE_POST_ID", AudioMediaService.this.audioData.postId);
                extras.putLong("com.example.hmo.bns.KEY_AUDIO_SERVICE_COMMENT_ID", AudioMediaService.this.audioData.commentId);

                mediaSession.setExtras(extras);
            }

            return new MediaDescriptionCompat.Builder().setTitle(title).setSubtitle(subtitle).setIconUri(Uri.parse(iconUrl)).setMediaUri(mediaUri).build();

        }

    }

    public class NotificationListener implements PlayerNotificationManager.NotificationListener {
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        player.stop();
    }

}
