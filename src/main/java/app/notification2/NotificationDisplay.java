/*
 * Builds and posts Android notifications from a BnNotification, choosing the screen, actions and
 * images by the category of its destination. showNotification creates the channels, picks a branch
 * and, for most branches, first asks shouldShow; each show method then builds PendingIntents,
 * takes a base builder from createBuilder and starts a Glide icon load whose callbacks do the
 * posting. createBuilder reads isUserSleepingTime and a sound setting to choose a sound or silent
 * channel. Comment and post notifications post through notifyAndRecord, which also stores shown
 * news posts in the displayed_notification table. Conversation messages build up per conversation
 * id in the static pendingNotifs map, which postConversation fills and
 * showConversationNotification reads back.
 */
package app.notification2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import app.notification.model.NotificationChannelSettings;

import app.comment.CommentBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;

import com.eltelor.R;
import com.eltelor.broadcast.BroadcastNotifCommentActions;
import com.eltelor.broadcast.BroadcastNotifConversationActions;
import com.eltelor.broadcast.BroadcastNotifPostActions;
import com.eltelor.broadcast.NotificationDeleteNotification;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import constants.ConstantsList;

import app.core.NotificationConditions;

import app.database.DatabaseHelper;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import logging.Logger2;

import app.model2.Comment;
import app.model2.LaunchMode;
import app.model2.Post;
import app.model2.PostType;
import app.model2.User;

import app.navigation.Navigator;

import app.model.post.PostBundle;


import app.settings3.AppSettings;
import app.settings3.NotificationSettings;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.ui.MediaCacheHolder;

import app.utils.AppUtils;
import app.util.cache.ExecutorHolder;

/**
 * Lint's missing-permission check is silenced for the whole class, since every notify call here
 * posts without checking the notification permission first.
 */
@SuppressLint("MissingPermission")
public final class NotificationDisplay {

    /**
     * Used for intents, Glide requests, system services and NotificationManagerCompat; it is kept
     * for the life of this instance.
     */
    public final Context context;
    /**
     * Read only in the post branch of showNotification, for the user's language and country ids.
     */
    public final AppSettings database;
    /**
     * Read by createBuilder and isUserSleepingTime; shouldShow fetches its own
     * NotificationSettings instead of using this field.
     */
    public final NotificationSettings settings;

    /**
     * Static, so it is shared by every NotificationDisplay and outlives each instance: it maps a
     * conversation id to the MessagingStyle last posted for it. postConversation stores into it
     * and showConversationNotification reads from it, so each new message is added to the earlier
     * thread.
     */
    public static final TreeMap<Integer, NotificationCompat.MessagingStyle> pendingNotifs = new TreeMap<>();

    /**
     * Settings are looked up once here and reused by every call on this instance.
     */
    public NotificationDisplay(Context context) {
        this.context = context;
        database = AppSettings.getInstance(context);
        settings = MediaCacheHolder.getDatabaseProvider(context);

    }

    /**
     * Entry point for one incoming notification; it returns without posting when shouldShow
     * rejects it or the branch shows nothing.
     */
    public void showNotification(final BnNotification notification) {

        try {

            // Channels must exist before createBuilder names one, since on Android O and later a
            // notification with an unknown channel is not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.createChannels(context, notification.options);
            }

            // The branch follows the category of the destination, not the destination itself;
            // categories other than 0, 1, 2, 4, 5 and 6 fall to the home notification without any
            // shouldShow check.
            final int category = ConstantsList.getCategory(notification.destination);
            switch (category) {

                //region-------> Home
                default:
                    showHomeNotification(notification);
                    break;
                //endregion

                //region-------> Post
                case 1:
                    // Posts must pass the settings and conditions in shouldShow before the
                    // location filter below is even looked at.
                    if (!shouldShow(notification))
                        return;

                    // Because && binds tighter than ||, type 7 always passes; any other type needs
                    // both a non-zero language equal to the user's and a non-zero country equal to
                    // the user's. Language 2 with country 0 is dropped even if the user's language
                    // is 2.
                    final int language = notification.language;
                    final int country = notification.country;

                    //region---> Don't send notif when the location is different to the user location.
                    if (notification.type == 7
                            || language != 0 && language == database.getLanguage()
                            && country != 0 && country == database.getCountryId()) {
                        showPostNotification(notification);
                    }
                    //endregion

                    break;
                //endregion

                //region-------> CONVERSATION
                case 2:
                    // Conversations skip shouldShow; showConversationNotification makes its own
                    // checks on the current screen and process state.
                    showConversationNotification(notification);
                    break;
                //endregion

                //region-------> Comment
                case 0:
                    if (!shouldShow(notification))
                        return;

                    showCommentNotification(notification);
                    break;
                //endregion

                //region-------> Profile user
                case 4:
                    if (!shouldShow(notification))
                        return;

                    showProfileUserNotification(notification);

                    // The condition is stored after the show method returns, whether or not the
                    // image load it started succeeds.
                    NotificationConditions.insertCondition(notification);
                    break;
                //endregion

                //region-------> Profile source
                case 5:
                    if (!shouldShow(notification))
                        return;

                    showProfileSourceNotification(notification);
                    NotificationConditions.insertCondition(notification);
                    break;
                //endregion

                // nothing is shown for this destination
                case 6:
                    // Category 6 leaves the notification unposted but still counts as handled, so
                    // no error is logged.
                    break;

            }

        } catch (Exception e) {
            // Any exception in a branch, such as a failed cast of extraData, is logged and nothing
            // is posted; the Glide callbacks run outside this try.
            Logger2.error(e);

        }
    }

    /**
     * Returns a builder with the channel, icon, colour, priority and auto-cancel already set;
     * callers add intents, sound, content and style.
     */
    public NotificationCompat.Builder createBuilder(
            final BnNotification notification
    ) {

        final NotificationChannelSettings channelSettings = notification.options;
        // The channel id is the configured id plus a suffix, so channelId "X" becomes "Xsound" or
        // "Xno_sound"; both channels must have been created by NotificationChannels.
        String channelId = channelSettings.channelId + "sound";

        Logger2.info("isUserSleepingTime: " + isUserSleepingTime());
        Logger2.info("SETTING_NOTIF_SOUND: " + !settings.isEnabled(175));

        // The silent channel is used when the current hour falls in the sleeping range or when
        // setting 175 is not enabled.
        if (isUserSleepingTime() || !settings.isEnabled(175)) {
            channelId = channelSettings.channelId + "no_sound";
        }
        Logger2.info("channelId: " + channelId);

        // On Android O and later the channel's own sound and importance decide how the
        // notification behaves; the builder's sound and priority count only on older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_logo_notif);
        builder.setColor(Color.RED);

        // An importance of 0 is treated as 3, so the priority comes out as 0.
        int importance = channelSettings.importance;
        if (importance == 0) {
            importance = 3;
        }
        // Importance 1 to 5 (min to max) maps to priority -2 to 2.
        builder.setPriority(importance - 3);
        // Auto-cancel removes the notification once the user taps it.
        builder.setShowWhen(true);
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * Combines per-category settings with NotificationConditions.shouldNotify; setting 77 has the
     * last word for every destination.
     */
    public boolean shouldShow(final BnNotification notification) {

        final int type = notification.type;
        final int destination = notification.destination;
        // The who value is passed to shouldNotify unchanged.
        final int who = notification.conditions.who;

        Logger2.info("Notification - Who: " + who);

        // This local copy hides the field of the same name for the rest of the method.
        final NotificationSettings settings = MediaCacheHolder.getDatabaseProvider(context);
        boolean show = true;

        // Destination 4 skips every category check and is judged only by setting 77 below.
        if (destination != 4) {
            switch (ConstantsList.getCategory(destination)) {

                // Comment
                case 0:
                    // The inner switch is on the category of the type, not of the destination;
                    // types without a case here are shown.
                    switch (ConstantsList.getCategory(type)) {

                        case 7:
                            // Both the setting and shouldNotify must agree; && stops before
                            // shouldNotify when setting 73 is off.
                            show = settings.isEnabled(73)
                                    && NotificationConditions.shouldNotify(destination, type, who);
                            break;

                        case 8:
                        case 9:
                            // These types depend on shouldNotify alone, with no settings flag.
                            show = NotificationConditions.shouldNotify(destination, type, who);
                            break;

                        default:
                            show = true;
                    }
                    break;

                // Post
                case 1:
                    switch (ConstantsList.getCategory(type)) {

                        case 1:
                            show = settings.isEnabled(72)
                                    && NotificationConditions.shouldNotify(destination, type, who);
                            break;

                        case 2:
                        case 3:
                        case 4:
                            show = NotificationConditions.shouldNotify(destination, type, who);
                            break;

                        case 6:
                            // This type also needs User.hasKeys to be true, so without keys it is
                            // never shown whatever the settings say.
                            show = settings.isEnabled(71)
                                    && NotificationConditions.shouldNotify(destination, type, who)
                                    && User.hasKeys(context);
                            break;

                        default:
                            show = true;
                    }
                    break;

                // Conversation
                case 2:
                    switch (ConstantsList.getCategory(type)) {

                        case 10:
                            show = NotificationConditions.shouldNotify(destination, type, who);
                            break;

                        case 11:
                            show = settings.isEnabled(74)
                                    && NotificationConditions.shouldNotify(destination, type, who);
                            break;

                        default:
                            show = true;
                    }
                    break;

                // Destinations outside categories 0, 1 and 2 pass here; only setting 77 below can
                // block them.
                default:
                    show = true;
            }
        }

        // When setting 77 is enabled nothing is shown, whatever the category checks decided.
        show = !settings.isEnabled(77)
                && show;

        Logger2.info("SNotification - show: " + show);
        return show;
    }

    /**
     * True when the current hour is in the range from the begin hour up to but not including the
     * end hour, wrapping past midnight; equal hours give an empty range and so false.
     */
    public boolean isUserSleepingTime() {

        // Both hours must be 0 to 23, since the loop below stops only when it reaches endHour.
        int endHour = settings.getMaxSleepTime();
        // The begin hour is read straight from preferences, with 7 when unset.
        int beginHour = settings.preferences.getInt("com.eltelor.KEY_MIN_SLEEP_TIME", 7);
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // From the start hour up to the end hour, wrapping at midnight: 22 to 6 counts 22 to 5.
        for (int i = beginHour; i != endHour; i++) {

            // Wraps 24 to 0 so a range such as 22 to 6 goes 22, 23, 0, 1 and on to 5.
            if (i == 24) i = 0;
            // An end hour of 0 is met here, after the wrap.
            if (i == endHour) break;

            // With begin 22 and end 6, hour 3 returns true and hour 6 returns false.
            if (currentHour == i) {
                return true;
            }
        }

        return false;
    }

    /**
     * Opens the comment over the home screen, offers like and reply actions, loads the sender icon
     * and, when present, a photo, and records the condition once the load has been started.
     */
    public void showCommentNotification(final BnNotification notification) {

        final NotificationChannelSettings channelSettings = notification.options;
        Uri ringtone = channelSettings.ringtone;
        if (ringtone == null) {
            ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        final long[] vibrationPatternList = channelSettings.vibration;
        // extraData must hold an app.model2.Comment for comment destinations, or this cast throws
        // and showNotification logs it.
        final Comment comment = (Comment) notification.extraData;

        //region-------> Parent intent

        final ArrayList<app.model.User> mentions = new ArrayList<>();

        // The comment screen reads its comment in the app.model form: it opens the comment by its
        // id and post.
        final app.model.Comment target = new app.model.Comment();
        // Only the ids are copied; the comment screen loads the rest itself.
        target.commentId = comment.id;
        target.postId = comment.postId;

        final CommentBundle bundle = new CommentBundle();
        bundle.comment = target;
        // A position of -1 means the comment is not tied to a list row.
        bundle.currentPosition = -1;
        bundle.navigationStartType = app.model.StartType.START_FROM_OUTSIDE;
        bundle.navigationLoadType = 2;
        bundle.userToMention = mentions;
        bundle.editable = false;
        bundle.dirty = false;

        final Intent comments = app.analytics.AppNavigator.createCommentDetailIntent(context, bundle);
        // The extra is set to true for type 8 and false for type 12; other types leave it absent,
        // so the reader gets its own default.
        if (notification.type == 8) {
            comments.putExtra("com.example.hmo.bns.KEY_FROM_NOTIF", true);
        } else if (notification.type == 12) {
            comments.putExtra("com.example.hmo.bns.KEY_FROM_NOTIF", false);
        }

        // The home intent sits under the comment screen, so going back from the comment lands on
        // the home screen.
        final Intent home = new Intent(context, HomeActivity.class);

        final ArrayList<Intent> intentList = new ArrayList<>();
        intentList.add(home);
        intentList.add(comments);
        if (intentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        final Intent[] intents = intentList.toArray(new Intent[0]);
        // The first intent is copied before flags are added, so the list entry stays unchanged;
        // the new task flags are needed because the activities start from outside an activity.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // The request code is the notification id, so a second notification with the same id
        // replaces these intents' extras through FLAG_UPDATE_CURRENT.
        final PendingIntent onClick = PendingIntent.getActivities(
                context,
                notification.notificationId,
                intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                null
        );

        //endregion

        //region-------> Like intent

        final Intent like = new Intent(context, BroadcastNotifCommentActions.class);
        like.putExtra("com.example.hmo.bns.KEY_COMMENT_ID", comment.id);
        like.putExtra("com.example.hmo.bns.KEY_POST_ID", comment.postId);
        like.putExtra("com.example.hmo.bns.KEY_POST_TYPE", comment.postType.getCode());
        like.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 1);
        like.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", notification.notificationId);
        // The action keeps each button apart from another notification's button with the same
        // request code: comment 41's like gets 42, as comment 40's reply does.
        like.setAction("like");

        // Each button uses the comment id plus a fixed offset as its request code: 1 for like, 2
        // for reply, 3 for share.
        final PendingIntent pendingIntentLike = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                (int) comment.id + 1,
                like,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        final NotificationCompat.Action actionLike = new NotificationCompat.Action.Builder(
                R.drawable.ic_like_18,
                context.getString(R.string.notification_label_like),
                pendingIntentLike
        ).build();

        //endregion

        //region-------> Reply actions
        // comment
        final Intent commentComment = new Intent(context, BroadcastNotifCommentActions.class);
        commentComment.putExtra("com.example.hmo.bns.KEY_COMMENT_ID", comment.id);
        commentComment.putExtra("com.example.hmo.bns.KEY_POST_ID", comment.postId);
        commentComment.putExtra("com.example.hmo.bns.KEY_POST_TYPE", comment.postType.getCode());
        commentComment.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 3);
        commentComment.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", notification.notificationId);
        commentComment.setAction("reply");

        // The reply must stay FLAG_MUTABLE because the system writes the typed text into the
        // intent under "com.eltelor.KEY_TEXT_REPLY". An immutable PendingIntent would not allow
        // that.
        final PendingIntent pendingIntentComment = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                (int) comment.id + 2,
                commentComment,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        final HashSet<String> allowedDataTypes = new HashSet<>();
        final Bundle extras = new Bundle();
        final String label = context.getString(R.string.notification_label_comment);
        // The reply key is the same one the broadcast receiver reads the typed text from; changing
        // it on one side alone loses the reply.
        final RemoteInput remoteCommentInput = new RemoteInput.Builder("com.eltelor.KEY_TEXT_REPLY").setLabel(label).setAllowFreeFormInput(true).addExtras(extras).build();

        final NotificationCompat.Action actionCommentReply = new NotificationCompat.Action.Builder(
                R.drawable.ic_comment_comments,
                context.getString(R.string.notification_label_comment),
                pendingIntentComment
        ).addRemoteInput(remoteCommentInput).build();
        //endregion

        //region-------> Share
        // share

        final Intent comment_share = new Intent(context, BroadcastNotifCommentActions.class);
        comment_share.putExtra("com.example.hmo.bns.KEY_COMMENT_ID", comment.id);
        comment_share.putExtra("com.example.hmo.bns.KEY_POST_ID", comment.postId);
        comment_share.putExtra("com.example.hmo.bns.KEY_POST_TYPE", comment.postType.getCode());
        comment_share.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 2);
        comment_share.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", notification.notificationId);
        comment_share.setAction("share");

        final PendingIntent pendingIntentShare = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                (int) comment.id + 3,
                comment_share,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        new NotificationCompat.Action.Builder(
                R.drawable.ic_share,
                context.getString(R.string.notification_label_share),
                pendingIntentShare
        ).build();

        //endregion

        final NotificationCompat.Builder builder = createBuilder(notification);
        // Tapping the body opens the home and comment stack built above.
        builder.setContentIntent(onClick);
        builder.setSound(ringtone);

        // Actions appear only when User.hasKeys is true and the type is not 12.
        if (User.hasKeys(context) && notification.type != 12) {
            builder.addAction(actionLike);
            builder.addAction(actionCommentReply);
        }

        // An empty pattern keeps the builder's default vibration.
        if (vibrationPatternList.length != 0) builder.setVibrate(vibrationPatternList);

        //region-------> update content
        builder.setContentTitle(notification.title);
        builder.setContentText(notification.message);

        //endregion

        //region-------> update images
        final RequestBuilder request = Glide
                .with(context)
                .asBitmap()
                .override(200, 200)
                .circleCrop()
                .load(notification.icon);

        // Nothing is posted until this load ends; each callback builds the notification at that
        // moment.
        request.into(new NotifTarget(builder, notification, NotificationDisplay.this, null) {
            @Override
            public void onLoadCleared(Drawable placeholder) {

                // A cleared load posts the notification without a large icon or style.
                notifyAndRecord(notification, builder.build());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

                // A failed icon load still posts the notification, just without images.
                notifyAndRecord(notification, builder.build());
            }

            @Override
            public void onResourceReady(
                    Object resource,
                    Transition transition
            ) {
                final Bitmap img = (Bitmap) resource;

                Logger2.info("onResourceReady");

                // The circular icon serves as both the large icon and, through the style, the big
                // picture until a photo replaces it.
                builder.setLargeIcon(img);


                // set the actual img with a big block size and the current small icon img will remain intact
                final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(img);
                builder.setStyle(style);

                // photo must be non-null here. An empty string posts with the small photo only;
                // otherwise BigPictureTarget is given this target.
                if ((!notification.photo.isEmpty())) {

                    // The photo is loaded at 200 by 200 without cropping, so BigPictureTarget
                    // receives the raw photo.
                    final RequestBuilder request = Glide.with(context)
                            .asBitmap()
                            .override(200, 200)
                            .load(notification.photo);

                    // The inner target is handed this outer target, through which it builds and
                    // posts the notification.
                    request.into(new BigPictureTarget(this));
                } else {

                    // With no photo, the notification is posted with the icon as its big picture.
                    notifyAndRecord(notification, builder.build());
                }
            }
        });

        //endregion-------> update images

        //region------->conditions
        NotificationConditions.insertCondition(notification);
        //endregion
    }

    /**
     * Posts only while ConversationActivity is not the top activity and the app's process is in the
     * foreground. In every other case nothing is shown.
     */
    public void showConversationNotification(BnNotification notification) {

        // The check is against the class name of the top activity, so a user already in
        // ConversationActivity gets no notification.
        final boolean isInChat = AppUtils.isTopActivity(context, ConversationActivity.class.getName());
        if (!isInChat) { // Check if the user is in chat screen now

            final Context context = this.context;
            final ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            // The list may be null, which leaves isForeground false and posts nothing.
            final List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();

            boolean isForeground = false;
            if (runningProcesses != null) {
                String packageName = context.getPackageName();

                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {

                    // Only a process named as the package and running at foreground importance
                    // counts; a background app never reaches the posting code.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                            processInfo.processName.equals(packageName)) {

                        isForeground = true;
                        break;
                    }
                }
            }

            if (isForeground) {

                final NotificationChannelSettings channelSettings = notification.options;
                Uri ringtone = channelSettings.ringtone;
                if (ringtone == null) {
                    ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                // extraData must be a map of strings for conversation destinations.
                final Map<String, String> payload = (Map<String, String>) notification.extraData;
                String publicKey = "";
                try {
                    // A null payload leaves the key empty; a payload without "publicKey" sets it
                    // to null.
                    publicKey = payload.get("publicKey");
                } catch (Exception e) {

                }


                int conversationId = 0;
                try {
                    // A missing or non-numeric id leaves conversationId at 0, so such
                    // notifications share one slot in pendingNotifs and one notification id.
                    conversationId = Integer.parseInt(payload.get("conversation_id"));
                } catch (Exception e) {

                }

                // The conversation opens alone, without the home screen under it.
                final Intent conversation = new Intent(context, ConversationActivity.class);
                conversation.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", publicKey);
                conversation.putExtra("com.example.hmo.bns.KEY_FROM_NOTIF_POST", true);

                final ArrayList<Intent> intentList = new ArrayList<>();
                intentList.add(conversation);
                if (intentList.isEmpty()) {
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
                }
                final Intent[] intents = intentList.toArray(new Intent[0]);
                // The copied first intent gets the new-task flags, as in the other show methods.
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                final PendingIntent onClick = PendingIntent.getActivities(
                        context,
                        notification.notificationId,
                        intents,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                        null
                );

                //region-------> on delete notification

                final Intent deleteNotification = new Intent(context, NotificationDeleteNotification.class);
                // The delete receiver gets the conversation id, so it can act on that
                // conversation's state.
                deleteNotification.putExtra("com.example.hmo.bns.KEY_CONVERSATION", conversationId);

                // The request code is the conversation id, giving one delete intent per
                // conversation; the reply intent shares this code but targets another receiver, so
                // the two stay apart.
                final PendingIntent pendingIntentDelete = PendingIntent.getBroadcast(
                        context.getApplicationContext(),
                        conversationId,
                        deleteNotification,
                        PendingIntent.FLAG_IMMUTABLE
                );
                //endregion

                //region-------> reply action

                final Person.Builder senderBuilder = new Person.Builder();
                senderBuilder.setName(notification.title);

                // An earlier style for this conversation is reused, so its messages stay in the
                // thread; otherwise a new style is named after the title.
                NotificationCompat.MessagingStyle messagingStyle = pendingNotifs.get(conversationId);
                if (messagingStyle == null || pendingNotifs.isEmpty() || !pendingNotifs.containsKey(conversationId)) {
                    messagingStyle = new NotificationCompat.MessagingStyle(senderBuilder.build());
                }

                // A group conversation shows each message's sender, and the conversation title is
                // the app name.
                messagingStyle.setGroupConversation(true); // group conversation
                messagingStyle.setConversationTitle(context.getString(R.string.app_name)); // conversation title

                // The messages are copied first because getMessages returns the style's own list,
                // which clear empties before the loop re-adds them.
                ArrayList<NotificationCompat.MessagingStyle.Message> messagingStyleMessages =
                        new ArrayList<>(messagingStyle.getMessages());
                messagingStyle.getMessages().clear();
                for (NotificationCompat.MessagingStyle.Message message : messagingStyleMessages) {
                    messagingStyle.addMessage(message);
                }

                // An empty message is replaced with a fixed placeholder before the reply intent
                // and postConversation see it.
                if (notification.message.isEmpty()) {

                    notification.message = "\uD83D\uDC7D GIF";
                }

                final Intent send = new Intent(context, BroadcastNotifConversationActions.class);
                send.putExtra("com.example.hmo.bns.KEY_CONVERSATION_ID", conversationId);
                // The whole notification travels in the intent, which compiles only because
                // BnNotification is Parcelable or Serializable.
                send.putExtra("com.example.hmo.bns.KEY_BN_NOTIFICATION", notification);

                // FLAG_MUTABLE lets the system write the typed reply into this intent; the request
                // code is the conversation id, so later messages update the same intent.
                PendingIntent replyPendingIntent = PendingIntent.getBroadcast(
                        context.getApplicationContext(),
                        conversationId,
                        send,
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );

                final HashSet<String> allowedDataTypes = new HashSet<>();
                final Bundle extras = new Bundle();
                final String label = context.getString(R.string.reply_label);
                // A final copy is needed for the anonymous target below to capture the style.
                final NotificationCompat.MessagingStyle finalStyle = messagingStyle;
                final RemoteInput remoteInput = new RemoteInput.Builder("com.eltelor.KEY_TEXT_REPLY").setLabel(label).setAllowFreeFormInput(true).addExtras(extras).build();

                NotificationCompat.Action replyAction = new NotificationCompat.Action.Builder(
                        R.drawable.ic_round_replay_24,
                        context.getString(R.string.reply_label),
                        replyPendingIntent
                )
                        .addRemoteInput(remoteInput)
                        .build();

                //endregion

                final NotificationCompat.Builder builder = createBuilder(notification);
                builder.setContentIntent(onClick);
                builder.setSound(ringtone);
                // Reply is the only action on conversation notifications.
                builder.addAction(replyAction);
                // Notifications with the same title fall into one group.
                builder.setGroup(notification.title);
                // Dismissing the notification sends the delete broadcast for this conversation.
                builder.setDeleteIntent(pendingIntentDelete);

                final long[] vibrationPatternList = channelSettings.vibration;
                if (vibrationPatternList.length != 0) builder.setVibrate(vibrationPatternList);


                final RequestBuilder request = Glide
                        .with(context)
                        .asBitmap()
                        .override(200, 200)
                        .circleCrop()
                        .load(notification.icon);

                // A final copy of the id lets the callbacks capture it.
                int conversationIdFinal = conversationId;
                request.into(new NotifTarget(builder, notification, NotificationDisplay.this, null) {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // A cleared load posts the thread without an avatar.
                        postConversation(NotificationDisplay.this, builder, senderBuilder, notification, conversationIdFinal, null, finalStyle);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed avatar load still posts the message.
                        postConversation(NotificationDisplay.this, builder, senderBuilder, notification, conversationIdFinal, null, finalStyle);
                    }

                    @Override
                    public void onResourceReady(
                            Object resource,
                            Transition transition
                    ) {
                        final Bitmap img = (Bitmap) resource;
                        // The loaded bitmap becomes both the large icon and the sender's icon.
                        postConversation(NotificationDisplay.this, builder, senderBuilder, notification, conversationIdFinal, img, finalStyle);
                    }
                });

            }
        }
    }

    /**
     * Posts the built notification under its notificationId and, for destination 2 news posts,
     * records when it was shown.
     */
    public void notifyAndRecord(
            final BnNotification notification,
            final Notification notif
    ) {

        final int notificationId = notification.notificationId;
        final int destination = notification.destination;

        //region-------> Condition Post-News
        if (destination == 2) {

            // The check is on the raw destination value 2, and for it extraData must hold a Post.
            final Post post = (Post) notification.extraData;
            if (post.postType == PostType.NEWS) {
                long postId = post.id;
                long sourceId = notification.conditions.who;
                long currentTime = Calendar.getInstance().getTimeInMillis();

                ContentValues values = new ContentValues();
                values.put("showedAt", currentTime);
                values.put("newsId", postId);
                values.put("sourceId", sourceId);
                // CONFLICT_REPLACE overwrites an existing row that clashes on a unique key, so
                // showing a post again refreshes its row instead of failing.
                DatabaseHelper.database.insertWithOnConflict(
                        "displayed_notification", null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                );

            }
        }
        //endregion

        NotificationManagerCompat.from(context).notify(notificationId, notif);
    }

    //region-------> Handler

    public void showPostNotification(BnNotification notification) {

        // Opens the post directly, adds like, comment and share actions for users with keys, and
        // shows the sender icon with a large photo.
        Logger2.info("showPostNotification: %s", notification);

        final NotificationChannelSettings nContentSetting = notification.options;

        long[] vibrationPatternList = {};
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Without options the default ringtone and no vibration are used.
        if (nContentSetting != null) {
            vibrationPatternList = nContentSetting.vibration;

            final Uri chosenRingtone = nContentSetting.ringtone;
            if (chosenRingtone != null) {
                ringtone = chosenRingtone;
            }
        }

        final Post post = (Post) notification.extraData;

        Logger2.info("post: %s", post);

        //region-------> parent intent
        final ArrayList<User> mentions = new ArrayList<>();

        final PostBundle bundle = new PostBundle();
        // The post opens at position 0 without scrolling to comments or opening the comment form.
        bundle.post = post;
        bundle.postCurrentPosition = 0;
        bundle.isScrollToComment = false;
        bundle.isVideo = false;
        bundle.commentReply = null;
        bundle.navigationStartType = LaunchMode.START_FROM_OUTSIDE;
        bundle.navigationLoadType = 2;
        bundle.userToMention = mentions;
        bundle.isOpenFormComment = false;

        // Navigator builds the intent that opens the post screen from this bundle.
        final Intent postIntent = Navigator.createPostIntent(context, bundle);

        final ArrayList<Intent> intentList = new ArrayList<>();
        intentList.add(postIntent);
        if (intentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        final Intent[] intents = intentList.toArray(new Intent[0]);
        // The copied intent gets the new-task flags needed when starting from outside an activity.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        final PendingIntent onClick = PendingIntent.getActivities(
                context,
                notification.notificationId,
                intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                null
        );

        //endregion

        //region-------> Like intent

        final Intent like = new Intent(context, BroadcastNotifPostActions.class);
        like.putExtra("com.example.hmo.bns.KEY_POST_ID", post.id);
        like.putExtra("com.example.hmo.bns.KEY_POST_TYPE", post.postType.getCode());
        like.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 1);
        like.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", notification.notificationId);
        // The action keeps each button apart from another notification's button with the same
        // request code: post 41's like gets 42, as post 40's reply does.
        like.setAction("like");

        // Request codes are the post id plus 1, 2 and 3 for like, comment and share, as in the
        // comment notification.
        final PendingIntent pendingIntentLike = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                (int) post.id + 1,
                like,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        final NotificationCompat.Action actionLike = new NotificationCompat.Action.Builder(
                R.drawable.ic_like_18,
                context.getString(R.string.notification_label_like),
                pendingIntentLike
        ).build();

        //endregion

        //region-------> Reply actions
        // comment

        final Intent comment = new Intent(context, BroadcastNotifPostActions.class);
        comment.putExtra("com.example.hmo.bns.KEY_POST_ID", post.id);
        comment.putExtra("com.example.hmo.bns.KEY_POST_TYPE", post.postType.getCode());
        comment.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 3);
        comment.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", notification.notificationId);
        comment.setAction("reply");

        // The comment action must be mutable so the system can add the typed text.
        final PendingIntent pendingIntentComment = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                (int) post.id + 2,
                comment,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        final HashSet<String> allowedDataTypes = new HashSet<>();
        final Bundle extras = new Bundle();
        final String label = context.getString(R.string.notification_label_comment);
        final RemoteInput remoteInput = new RemoteInput.Builder("com.eltelor.KEY_TEXT_REPLY").setLabel(label).setAllowFreeFormInput(true).addExtras(extras).build();

        final NotificationCompat.Action actionCommentReply = new NotificationCompat.Action.Builder(
                R.drawable.ic_comment_comments,
                context.getString(R.string.notification_label_comment),
                pendingIntentComment
        ).addRemoteInput(remoteInput).build();
        //endregion

        //region-------> Share

        final Intent share = new Intent(context, BroadcastNotifPostActions.class);
        share.putExtra("com.example.hmo.bns.KEY_POST_ID", post.id);
        share.putExtra("com.example.hmo.bns.KEY_POST_TYPE", post.postType.getCode());
        share.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 2);
        share.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", notification.notificationId);
        share.setAction("share");

        final PendingIntent pendingIntentShare = PendingIntent.getBroadcast(
                context.getApplicationContext(),
                (int) post.id + 3,
                share,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Share is added only for posts; comment notifications do not add it.
        final NotificationCompat.Action actionShare = new NotificationCompat.Action.Builder(
                R.drawable.ic_share,
                context.getString(R.string.notification_label_share),
                pendingIntentShare
        ).build();

        //endregion

        final NotificationCompat.Builder builder = createBuilder(notification);
        builder.setContentIntent(onClick);
        builder.setSound(ringtone);

        if (vibrationPatternList.length != 0) builder.setVibrate(vibrationPatternList);

        // All three actions need User.hasKeys; without it only a tap opens the post.
        if (User.hasKeys(context)) {
            builder.addAction(actionLike);
            builder.addAction(actionCommentReply);
            builder.addAction(actionShare);
        }

        //region-------> update content

        final String title = notification.title;

        // A null, empty or literal "null" title is replaced with the app name.
        builder.setContentTitle(
                title != null && !title.isEmpty() && !Objects.equals(notification.title, "null")
                        ? notification.title
                        : context.getString(R.string.app_name)
        );

        final String body = notification.message;
        // A null, empty or literal "null" body leaves the content text unset.
        if (body != null && !body.isEmpty() && !Objects.equals(notification.message, "null")) {
            builder.setContentText(notification.message);
        }

        //endregion

        final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();

        //region-------> update images

        int resizeDim = 256;
        //region---> Prepare notification image
        RequestBuilder request = Glide
                .with(context)
                .asBitmap()
                .override(resizeDim, resizeDim)
                .circleCrop()
                .load(notification.icon);

        // The style is created outside and passed to the target, so the callbacks and the inner
        // photo target share one BigPictureStyle.
        request.into(new NotifTarget(builder, notification, NotificationDisplay.this, style) {
            @Override
            public void onLoadCleared(Drawable placeholder) {

                // On a cleared or failed icon the shared style is set without a picture; any error
                // while building is logged instead of thrown.
                builder.setStyle(style);

                try {
                    builder.setContentTitle(notification.title);
                    builder.setContentText(notification.message);
                    notifyAndRecord(notification, builder.build());
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

                builder.setStyle(style);

                try {
                    builder.setContentTitle(notification.title);
                    builder.setContentText(notification.message);
                    notifyAndRecord(notification, builder.build());
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Logger2.info("onResourceReady");

                final Bitmap img = (Bitmap) resource;

                // The icon becomes the large icon and first big picture before the photo load
                // starts.
                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);
                builder.setLargeIcon(img);

                // set the actual img with a big block size and the current small icon img will remain intact
                style.bigPicture(img);

                //Prepare big photo
                final RequestBuilder secondRequest = Glide
                        .with(context)
                        .asBitmap()
                        .override(1440, 720)
                        .load(notification.photo);

                // The photo is loaded at up to 1440 by 720; LargeIconTarget is handed this outer
                // target.
                secondRequest.into(new LargeIconTarget(this));
            }
        });

        //endregion-------> update images

        //region------->conditions
        NotificationConditions.insertCondition(notification);
        //endregion
    }

    /**
     * Cuts a text to the 5120 characters that a notification keeps.
     */
    public static CharSequence limitLength(CharSequence text) {
        // 5 * 1024 is 5120, so a 6000-character text becomes its first 5120 characters; null and
        // shorter texts come back unchanged.
        if (text != null && text.length() > 5 * 1024) {
            return text.subSequence(0, 5 * 1024);
        }
        return text;
    }

    /**
     * Posts the notification with the message, clipped by limitLength, as expandable big text; any
     * error while building or posting is logged.
     */
    public static void postBuilt(
            final NotificationCompat.Builder builder,
            final BnNotification notification,
            NotificationDisplay notificationDisplay
    ) {

        try {

            final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            // The full message, up to the limit, shows when the notification is expanded.
            style.bigText(limitLength(notification.message));
            builder.setStyle(style);

            notificationDisplay.notifyAndRecord(notification, builder.build());

        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Opens the home screen and shows the icon, plus a photo through ActionImageTarget when the
     * icon loads.
     */
    public void showHomeNotification(BnNotification notification) {

        final NotificationChannelSettings channelSettings = notification.options;
        Uri ringtone = channelSettings.ringtone;
        if (ringtone == null) {
            ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        final long[] vibrationPatternList = channelSettings.vibration;
        // Only the home screen is in the stack.
        final Intent intent = new Intent(context, HomeActivity.class);

        final ArrayList<Intent> intentList = new ArrayList<>();
        intentList.add(intent);
        if (intentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        final Intent[] intents = intentList.toArray(new Intent[0]);
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        final PendingIntent onClick = PendingIntent.getActivities(
                context,
                notification.notificationId,
                intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                null
        );

        final NotificationCompat.Builder builder = createBuilder(notification);
        // Tapping reopens the home screen as a new task.
        builder.setContentIntent(onClick);
        builder.setSound(ringtone);

        if (vibrationPatternList.length != 0) builder.setVibrate(vibrationPatternList);

        //region-------> update images

        int resizeDim = 200;
        //region---> Prepare notification image
        final RequestBuilder request = Glide
                .with(context)
                .asBitmap()
                .override(resizeDim, resizeDim)
                .circleCrop()
                .load(notification.icon);

        // These callbacks post straight to NotificationManagerCompat, so nothing is recorded in
        // the database.
        request.into(new NotifTarget(builder, notification, NotificationDisplay.this, null) {
            @Override
            public void onLoadCleared(Drawable placeholder) {
                Logger2.info("onLoadCleared");

                final int notificationId = notification.notificationId;
                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);

                // The notification is posted with title and text but no image.
                NotificationManagerCompat.from(context).notify(notificationId, builder.build());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Logger2.info("onLoadFailed");

                final int notificationId = notification.notificationId;
                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);

                NotificationManagerCompat.from(context).notify(notificationId, builder.build());
            }

            @Override
            public void onResourceReady(
                    Object resource,
                    Transition transition
            ) {
                Logger2.info("onResourceReady");

                final Bitmap img = (Bitmap) resource;

                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);
                // The icon is set as large icon and big picture before the photo request starts.
                builder.setLargeIcon(img);

                // set the actual img with a big block size and the current small icon img will remain intact
                final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(img);
                builder.setStyle(style);

                int resizeDim = 200;

                //Prepare big photo
                final RequestBuilder secondRequest = Glide
                        .with(context)
                        .asBitmap()
                        .override(resizeDim, resizeDim)
                        .load(notification.photo);

                // The photo is loaded at 200 by 200 and handed to ActionImageTarget along with
                // this outer target.
                secondRequest.into(new ActionImageTarget(this));
            }
        });

        //endregion-------> update images

    }

    /**
     * Opens the source profile over the home screen and shows its icon and photo; showNotification
     * stores the condition afterwards.
     */
    public void showProfileSourceNotification(BnNotification notification) {

        final NotificationChannelSettings channelSettings = notification.options;
        Uri ringtone = channelSettings.ringtone;
        if (ringtone == null) {
            ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        final long[] vibrationPatternList = channelSettings.vibration;
        // extraData must be an Integer for this branch; the cast unboxes it and throws on null.
        final int sourceId = (int) notification.extraData;

        final Intent intent = new Intent(context, ProfileSourceActivity.class);
        // The profile screen receives the source id under this key.
        intent.putExtra("com.example.hmo.bns.KEY_SOURCE_ID", sourceId);

        final Intent home = new Intent(context, HomeActivity.class);

        final ArrayList<Intent> intentList = new ArrayList<>();
        // Home sits under the profile, so back from the profile returns home.
        intentList.add(home);
        intentList.add(intent);
        if (intentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        final Intent[] intents = intentList.toArray(new Intent[0]);
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        final PendingIntent onClick = PendingIntent.getActivities(
                context,
                notification.notificationId,
                intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                null
        );

        final NotificationCompat.Builder builder = createBuilder(notification);
        builder.setContentIntent(onClick);
        builder.setSound(ringtone);

        if (vibrationPatternList.length != 0) builder.setVibrate(vibrationPatternList);

        //region-------> update images

        int resizeDim = 200;
        //region---> Prepare notification image
        final RequestBuilder request = Glide
                .with(context)
                .asBitmap()
                .override(resizeDim, resizeDim)
                .circleCrop()
                .load(notification.icon);

        request.into(new NotifTarget(builder, notification, NotificationDisplay.this, null) {
            @Override
            public void onLoadCleared(Drawable placeholder) {
                Logger2.info("onLoadCleared");

                final int notificationId = notification.notificationId;
                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);

                // A cleared or failed icon load posts the notification without an image.
                NotificationManagerCompat.from(context).notify(notificationId, builder.build());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Logger2.info("onLoadFailed");

                final int notificationId = notification.notificationId;
                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);

                NotificationManagerCompat.from(context).notify(notificationId, builder.build());
            }

            @Override
            public void onResourceReady(
                    Object resource,
                    Transition transition
            ) {
                Logger2.info("onResourceReady");

                final Bitmap img = (Bitmap) resource;

                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);
                builder.setLargeIcon(img);

                // set the actual img with a big block size and the current small icon img will remain intact
                final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(img);
                builder.setStyle(style);

                int resizeDim = 200;

                //Prepare big photo
                final RequestBuilder secondRequest = Glide
                        .with(context)
                        .asBitmap()
                        .override(resizeDim, resizeDim)
                        .load(notification.photo);

                // The photo is handed to ActionPhotoTarget with this outer target.
                secondRequest.into(new ActionPhotoTarget(this));
            }
        });

        //endregion-------> update images

    }

    /**
     * Opens the user's profile from the public key in extraData and shows the icon and photo;
     * showNotification stores the condition afterwards.
     */
    public void showProfileUserNotification(BnNotification notification) {

        final NotificationChannelSettings nContentSetting = notification.options;
        Uri ringtone = nContentSetting.ringtone;
        if (ringtone == null) {
            ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        final long[] vibrationPatternList = nContentSetting.vibration;
        // extraData must be a String here, or this cast throws and the notification is dropped.
        final String publicKey = (String) notification.extraData;

        // Despite the variable name, this intent opens ProfileUserActivity, passing the key and
        // the from-notification flag.
        final Intent conversation = new Intent(context, ProfileUserActivity.class);
        conversation.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", publicKey);
        conversation.putExtra("com.example.hmo.bns.KEY_FROM_NOTIF_POST", true);

        final ArrayList<Intent> intentList = new ArrayList<>();
        intentList.add(conversation);
        if (intentList.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        final Intent[] intents = intentList.toArray(new Intent[0]);
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        final PendingIntent onClick = PendingIntent.getActivities(
                context,
                notification.notificationId,
                intents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                null
        );


        final NotificationCompat.Builder builder = createBuilder(notification);
        builder.setContentIntent(onClick);
        builder.setSound(ringtone);

        if (vibrationPatternList.length != 0) builder.setVibrate(vibrationPatternList);

        //region-------> update images

        int resizeDim = 200;
        //region---> Prepare notification image
        final RequestBuilder request = Glide
                .with(context)
                .asBitmap()
                .override(resizeDim, resizeDim)
                .circleCrop()
                .load(notification.icon);

        request.into(new NotifTarget(builder, notification, NotificationDisplay.this, null) {
            @Override
            public void onLoadCleared(Drawable placeholder) {
                Logger2.info("onLoadCleared");

                final int notificationId = notification.notificationId;
                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);

                NotificationManagerCompat.from(context).notify(notificationId, builder.build());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Logger2.info("onLoadFailed");

                final int notificationId = notification.notificationId;
                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);

                NotificationManagerCompat.from(context).notify(notificationId, builder.build());
            }

            @Override
            public void onResourceReady(
                    Object resource,
                    Transition transition
            ) {
                Logger2.info("onResourceReady");

                final Bitmap img = (Bitmap) resource;

                builder.setContentTitle(notification.title);
                builder.setContentText(notification.message);
                builder.setLargeIcon(img);

                // set the actual img with a big block size and the current small icon img will remain intact
                final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(img);
                builder.setStyle(style);

                int resizeDim = 200;

                //Prepare big photo
                final RequestBuilder secondRequest = Glide
                        .with(context)
                        .asBitmap()
                        .override(resizeDim, resizeDim)
                        .load(notification.photo);

                // The photo is handed to ActionAvatarTarget with this outer target.
                secondRequest.into(new ActionAvatarTarget(this));
            }
        });

        //endregion-------> update images

    }
    //endregion

    public static void postConversation(
            final NotificationDisplay notificationDisplay,
            final NotificationCompat.Builder builder,
            final Person.Builder senderBuilder,
            final BnNotification notification,
            final int conversationId,
            final Bitmap img,
            final NotificationCompat.MessagingStyle messagingStyle
    ) {

        // Adds the message to the conversation's style, stores the style in pendingNotifs and
        // posts under the conversation id, so each new message replaces the earlier notification.
        builder.setContentTitle(notification.title);
        builder.setContentText(notification.message);

        // Without a bitmap the sender keeps no icon and the notification has no large icon.
        if (img != null) {
            builder.setLargeIcon(img);

            senderBuilder.setIcon(IconCompat.createWithBitmap(img));
        }

        final String newMessage = notification.message;

        //region---> Add conversations
        if (newMessage.contains("\\n")) {
            // The message is split on a literal backslash followed by n, not on a newline:
            // "hi\nthere" with those two characters gives "hi" and "there".
            final String[] conversations = newMessage.split("\\\\n");

            for (String conversation : conversations) {

                // Empty pieces, as between two separators in "a\n\nb", are skipped.
                if (!conversation.isEmpty()) {
                    // Trimming comes after the empty check, so a piece of only spaces still adds
                    // an empty message.
                    conversation = conversation.trim();
                    // Each piece gets the current time, so the pieces of one message show almost
                    // the same time.
                    long time = Calendar.getInstance().getTimeInMillis();

                    final Person sender = senderBuilder.build();
                    messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(conversation, time, sender));
                }
            }
        } else {
            long time = Calendar.getInstance().getTimeInMillis();
            final Person sender = senderBuilder.build();
            // A message without the separator is added whole.
            messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(newMessage, time, sender));
        }
        //endregion

        builder.setStyle(messagingStyle);
        // Storing the style lets the next message in this conversation add to the same thread.
        pendingNotifs.put(conversationId, messagingStyle);
        // The notification id is the conversation id, not notificationId, so each conversation
        // keeps one notification that later messages update.
        NotificationManagerCompat.from(notificationDisplay.context).notify(conversationId, builder.build());
    }

}
