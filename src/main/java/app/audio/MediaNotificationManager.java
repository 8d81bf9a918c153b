/*
 * Builds the ExoPlayer notification for a media session and configures it once in the constructor.
 * A MediaControllerCompat on the given session token feeds NotificationCallback. That callback
 * takes the title and text from the session's metadata and builds the tap intent from post or
 * comment ids in the session's extras. The channel is created before the builder so the builder's
 * channel id exists. The listener passed in receives PlayerNotificationManager's notification
 * callbacks.
 */
package app.audio;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.eltelor.R;
import com.eltelor.presentation.audio.AudioMediaService;
import com.eltelor.presentation.home.HomeActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.util.NotificationUtil;

import app.comment.CommentBundle;
import app.model.post.PostBundle;
import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.Post;
import app.navigation.Navigator;
import app.model.StartType;

import java.util.ArrayList;

public final class MediaNotificationManager {
    public final PlayerNotificationManager notification;
    public final Context context;

    public MediaNotificationManager(final Context context, final MediaSessionCompat.Token sessionToken,
                                    final AudioMediaService.NotificationListener notificationListener) {
        this.context = context;

        // A controller of its own, used only by NotificationCallback to read metadata and extras.
        final MediaControllerCompat controller = new MediaControllerCompat(context, sessionToken);
        final PlayerNotificationManager.MediaDescriptionAdapter callback = new NotificationCallback(controller);

        // Uses the same channel id as the builder below; the two must match for notifications to
        // post on this channel.
        NotificationUtil.createNotificationChannel(context, "ma.safe.bayan.media.NOW_PLAYING",
                R.string.notification_channel_audio, R.string.notification_channel_audio_description, 2);

        // A single fixed notification id, so each update replaces the same notification instead of
        // adding another.
        notification = new PlayerNotificationManager.Builder(context, 45881, "ma.safe.bayan.media.NOW_PLAYING")
                .setMediaDescriptionAdapter(callback).setNotificationListener(notificationListener)
                .setSmallIconResourceId(R.drawable.exo_notification_small_icon).setPlayActionIconResourceId(R.drawable.exo_notification_play)
                .setPauseActionIconResourceId(R.drawable.exo_notification_pause).setStopActionIconResourceId(R.drawable.exo_notification_stop)
                .setRewindActionIconResourceId(R.drawable.exo_notification_rewind).setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
                .setPreviousActionIconResourceId(R.drawable.exo_notification_previous).setNextActionIconResourceId(R.drawable.exo_notification_next)
                .build();

        // Each setter rebuilds the notification only when its value changes.
        notification.setMediaSessionToken(sessionToken);
        // Replaces the small icon set on the builder.
        notification.setSmallIcon(R.drawable.ic_logo_notif);
        // Next and previous are turned off, so only the other transport actions appear, and the
        // chronometer shows elapsed playback time.
        notification.setUseNextAction(false);
        notification.setUsePreviousAction(false);
        notification.setPriority(2);
        notification.setUseChronometer(true);
    }

    public final class NotificationCallback implements PlayerNotificationManager.MediaDescriptionAdapter {
        public final MediaControllerCompat controller;

        public NotificationCallback(final MediaControllerCompat controller) {
            this.controller = controller;
        }

        @Override
        public CharSequence getCurrentContentTitle(final Player player) {
            // Title and text come from the session's current metadata description, so they follow
            // whatever the session plays.
            final MediaDescriptionCompat desc = controller.getMetadata().getDescription();
            return desc.getTitle();
        }

        @Override
        public CharSequence getCurrentContentText(final Player player) {
            final MediaDescriptionCompat desc = controller.getMetadata().getDescription();
            return desc.getSubtitle();
        }

        @Override
        public Bitmap getCurrentLargeIcon(final Player player, final PlayerNotificationManager.BitmapCallback callback) {
            // Returning null means no large icon, and the callback is never used.
            return null;
        }

        public void onRelease() {
        }

        @Override
        public PendingIntent createCurrentContentIntent(final Player player) {
            final LaunchMode mode = LaunchMode.START_FROM_OUTSIDE;

            // Defaults to the session's own activity; replaced when a post or comment id is attached.
            PendingIntent retVal = controller.getSessionActivity();

            // Bundle.getLong gives 0 for a missing key, so 0 means no id. A post id wins over a
            // comment id when both are set.
            final BaseBundle extras = controller.getExtras();
            final long postId = extras.getLong("com.example.hmo.bns.KEY_AUDIO_SERVICE_POST_ID");
            final long commentId = extras.getLong("com.example.hmo.bns.KEY_AUDIO_SERVICE_COMMENT_ID");
            if (postId != 0) {
                // Opens the post as launched from outside, at position 0, with no comment scroll,
                // comment form or reply.
                final PostBundle postBundle = new PostBundle();
                postBundle.post = new Post(postId);
                postBundle.postCurrentPosition = 0;
                postBundle.isScrollToComment = false;
                postBundle.isOpenFormComment = false;
                postBundle.commentReply = null;
                postBundle.navigationStartType = mode;
                postBundle.navigationLoadType = 2;
                postBundle.userToMention = new ArrayList<>();
                postBundle.isVideo = false;
                final Intent intent = Navigator.createPostIntent(context, postBundle);
                final ArrayList<Intent> stack = new ArrayList<>();
                stack.add(intent);
                if (stack.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                // The task flags go on a copy of the first intent. The id, cast to int (which
                // keeps its low 32 bits), becomes the request code, so each post gets its own
                // PendingIntent; example: post 42 uses request code 42.
                final Intent[] intents = stack.toArray(new Intent[0]);
                // NEW_TASK | CLEAR_TASK | TASK_ON_HOME
                intents[0] = new Intent(intents[0]).addFlags(268484608);
                // UPDATE_CURRENT | IMMUTABLE
                retVal = PendingIntent.getActivities(context, (int) postId, intents, 201326592, null);
            } else if (commentId != 0) {
                final CommentBundle commentBundle = new CommentBundle();
                commentBundle.comment = new app.model.Comment();
                commentBundle.comment.commentId = commentId;
                // postId is always 0 on this branch, so the comment is opened without a post id.
                commentBundle.comment.postId = postId;
                commentBundle.currentPosition = -1;
                commentBundle.navigationStartType = StartType.START_FROM_OUTSIDE;
                commentBundle.navigationLoadType = 2;
                commentBundle.userToMention = new ArrayList<>();
                commentBundle.editable = false;
                commentBundle.dirty = false;
                final Intent intent = Navigator.createCommentIntent(context, commentBundle);
                final ArrayList<Intent> stack = new ArrayList<>();
                // HomeActivity sits beneath the comment screen and takes the task flags, so Back
                // from the comment returns to home.
                stack.add(new Intent(context, HomeActivity.class));
                stack.add(intent);
                if (stack.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                // Uses the same copy, flags and request-code scheme as the post branch, keyed by
                // the comment id.
                final Intent[] intents = stack.toArray(new Intent[0]);
                // NEW_TASK | CLEAR_TASK | TASK_ON_HOME
                intents[0] = new Intent(intents[0]).addFlags(268484608);
                // UPDATE_CURRENT | IMMUTABLE
                retVal = PendingIntent.getActivities(context, (int) commentId, intents, 201326592, null);
            }
            return retVal;
        }
    }
}
