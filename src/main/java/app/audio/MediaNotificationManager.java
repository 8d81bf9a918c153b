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

import app.comment.CommentBundle;
import app.mediautil.NotificationChannels;
import app.mediautil.ObjectUtils;
import app.model.post.PostBundle;
import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.Post;
import app.navigation.Navigator;
import app.notification.PlayerNotificationController;
import app.playerapi.PlayerInstance;
import app.taskstack.TaskStackHelper;

import java.util.ArrayList;

/**
 * Builds the now-playing notification for the audio service. Taps on it open the post or comment
 * whose id is in the session extras.
 */
public final class MediaNotificationManager {
    public final PlayerNotificationController notification;
    public final Context context;

    public MediaNotificationManager(final Context context, final MediaSessionCompat.Token sessionToken,
                                    final AudioMediaService.NotificationListener notificationListener) {
        this.context = context;

        // A controller on the same token lets NotificationCallback read from the session each time
        // the notification is rebuilt.
        final MediaControllerCompat controller = new MediaControllerCompat(context, sessionToken);
        final PlayerNotificationController.DescriptionAdapter callback = new NotificationCallback(controller);

        // The channel must exist before anything is posted under it, and its id string must match
        // the one passed to the controller below.
        NotificationChannels.create(R.string.notification_channel_audio, R.string.notification_channel_audio_description, 2,
                context, "ma.safe.bayan.media.NOW_PLAYING");

        notification = new PlayerNotificationController(context, "ma.safe.bayan.media.NOW_PLAYING", 45881, callback,
                notificationListener,
                R.drawable.exo_notification_small_icon, R.drawable.exo_notification_play,
                R.drawable.exo_notification_pause, R.drawable.exo_notification_stop,
                R.drawable.exo_notification_rewind, R.drawable.exo_notification_fastforward,
                R.drawable.exo_notification_previous, R.drawable.exo_notification_next);

        {
            // Each block changes one setting only when it differs and then calls invalidate(). An
            // unchanged value causes no rebuild.
            if (!ObjectUtils.areEqual(notification.sessionToken, sessionToken)) {
                notification.sessionToken = sessionToken;
                notification.invalidate();
            }
        }
        {
            final int val = R.drawable.ic_logo_notif;
            if (notification.smallIconRes != val) {
                notification.smallIconRes = val;
                notification.invalidate();
            }
        }
        {
            // Next and previous are switched off here. The other action icons passed above keep
            // the controller's own settings.
            if (notification.showNextAction) {
                notification.showNextAction = false;
                notification.invalidate();
            }
        }
        {
            if (notification.showPreviousAction) {
                notification.showPreviousAction = false;
                notification.invalidate();
            }
        }
        {
            final int val = 2;
            if (notification.priority != val) {
                notification.priority = val;
                notification.invalidate();
            }
        }
        {
            if (!notification.useChronometer) {
                notification.useChronometer = true;
                notification.invalidate();
            }
        }
    }

    /**
     * Supplies the notification text and tap intent from the session on every rebuild. The player
     * argument is never read.
     */
    public final class NotificationCallback implements PlayerNotificationController.DescriptionAdapter {
        public final MediaControllerCompat controller;

        public NotificationCallback(final MediaControllerCompat controller) {
            this.controller = controller;
        }

        @Override
        public CharSequence getContentTitle(final PlayerInstance player) {
            final MediaDescriptionCompat desc = controller.a().b();
            return desc.z;
        }

        @Override
        public CharSequence getContentText(final PlayerInstance player) {
            final MediaDescriptionCompat desc = controller.a().b();
            return desc.A;
        }

        /**
         * Returning null leaves the notification without a large icon.
         */
        @Override
        public Bitmap getLargeIcon(final PlayerInstance player) {
            return null;
        }

        /**
         * Nothing to free: this adapter holds only the controller.
         */
        @Override
        public void onRelease() {
        }

        @Override
        public PendingIntent createContentIntent() {
            final LaunchMode mode = LaunchMode.START_FROM_OUTSIDE;

            // Defaults to the session's own activity; replaced when a post or comment id is attached.
            PendingIntent retVal = controller.a.a.getSessionActivity();

            final BaseBundle extras = controller.a.a.getExtras();
            // getLong returns 0 for a missing key, so 0 means no id was attached.
            final long postId = extras.getLong("com.example.hmo.bns.KEY_AUDIO_SERVICE_POST_ID");
            final long commentId = extras.getLong("com.example.hmo.bns.KEY_AUDIO_SERVICE_COMMENT_ID");
            // The comment branch runs only when postId is 0.
            if (postId != 0) {
                final PostBundle postBundle = new PostBundle();
                postBundle.post = new Post(postId);
                postBundle.currentPosition = 0;
                postBundle.isScrollToComment = false;
                postBundle.isOpenFormComment = false;
                postBundle.commentReply = null;
                postBundle.navigationStartType = mode;
                postBundle.navigationLoadType = 2;
                postBundle.userToMention = new ArrayList<>();
                postBundle.isVideo = false;
                final Intent intent = Navigator.createPostIntent(context, postBundle);
                final ArrayList<Intent> stack = new ArrayList<>();
                // With only the post screen in the stack and TASK_ON_HOME set, Back from it
                // returns to the launcher.
                stack.add(intent);
                if (stack.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                // Only the bottom intent gets the task flags, because it starts and clears the
                // task. A copy is flagged so the intent from Navigator stays as built.
                final Intent[] intents = stack.toArray(new Intent[0]);
                // NEW_TASK | CLEAR_TASK | TASK_ON_HOME
                intents[0] = new Intent(intents[0]).addFlags(268484608);
                // UPDATE_CURRENT | IMMUTABLE
                retVal = TaskStackHelper.ActivityIntents.getActivities(context, (int) postId, intents, 201326592, null);
            } else if (commentId != 0) {
                final CommentBundle commentBundle = new CommentBundle();
                commentBundle.comment = new Comment(commentId, postId);
                commentBundle.currentPosition = -1;
                commentBundle.navigationStartType = mode;
                commentBundle.navigationLoadType = 2;
                commentBundle.userToMention = new ArrayList<>();
                commentBundle.isRead = false;
                commentBundle.isLoading = false;
                final Intent intent = Navigator.createCommentIntent(context, commentBundle);
                final ArrayList<Intent> stack = new ArrayList<>();
                // HomeActivity sits beneath the comment screen, so Back from the comment lands in
                // the app instead of leaving it.
                stack.add(new Intent(context, HomeActivity.class));
                stack.add(intent);
                if (stack.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                final Intent[] intents = stack.toArray(new Intent[0]);
                // NEW_TASK | CLEAR_TASK | TASK_ON_HOME
                intents[0] = new Intent(intents[0]).addFlags(268484608);
                // UPDATE_CURRENT | IMMUTABLE
                retVal = TaskStackHelper.ActivityIntents.getActivities(context, (int) commentId, intents, 201326592, null);
            }
            return retVal;
        }
    }
}
