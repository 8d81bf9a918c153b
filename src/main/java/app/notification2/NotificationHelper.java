/*
 * Turns an incoming BnNotification into a system notification. Each show method reads sound and
 * vibration from bnNotification.options, builds the tap PendingIntent and any action buttons, and
 * takes a builder from createBaseBuilder. It then hands a Glide request for bnNotification.icon to
 * an image target, and publishing happens only from that target's callbacks or the requests they
 * chain. Chat notifications keep their ChatStyle in the static pendingNotifications map, keyed by
 * conversation id, so later messages of a conversation extend the same style.
 * shouldShowNotification separately decides, from category, type and stored settings, whether a
 * notification is wanted.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.p_2;

import app.analytics.AppNavigator;
import app.comment.CommentBundle;
import compat.ChatPerson;
import compat.ChatStyle;
import compat.NotificationAction;
import compat.NotificationBuilder;
import compat.NotificationPublisher;
import compat.PendingIntentFactory;
import compat.PictureStyle;
import compat.ReplyInput;
import logging.Logger2;
import app.model.Comment;
import app.model.Post2;
import app.model.StartType;
import app.model.User;
import options.NotificationSettings;
import app.post.PostBundle;
import rules.NotificationRules;
import app.settings.AppPreferences;
import app.settings.SettingsDatabase;
import target.ImageTarget;
import transition.ImageTransition;
import util.ResultCodes;

import com.eltelor.broadcast.BroadcastNotifCommentActions;
import com.eltelor.broadcast.BroadcastNotifConversationActions;
import com.eltelor.broadcast.BroadcastNotifPostActions;
import com.eltelor.broadcast.NotificationDeleteNotification;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.bumptech.glide.l_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Builds and shows the app's notifications
 */
public final class NotificationHelper {

    /**
     * Static, so it is shared by every NotificationHelper. It maps a boxed Integer conversation id
     * to the ChatStyle already shown for it, which lets showMessageNotification extend that
     * conversation instead of starting a new one.
     */
    public static final TreeMap pendingNotifications = new TreeMap<>();
    public final Context context;
    /**
     * Holds the sleep-hour preferences that createBaseBuilder reads on every call.
     */
    public final AppPreferences settings;

    public NotificationHelper(Context context) {
        this.context = context;
        settings = AppPreferences.getInstance(context);
    }


    /**
     * Create a BigPicture Notification
     * @param bnNotification POJO class containing send notification data
     */
    public final void showPostNotification(BnNotification bnNotification) {
        // options and its vibrationPattern must be non-null, since both are dereferenced without
        // checks. A null sound falls back to the system default notification sound.
        NotificationSettings notificationSettings = bnNotification.options;
        Uri soundUri = notificationSettings.sound;

        if(soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        long[] vibrationPattern = notificationSettings.vibrationPattern;

        // extraData must be a Post2 here; any other type throws ClassCastException before anything
        // is built.
        Post2 post = (Post2) bnNotification.extraData;
        ArrayList<User> userToMention = new ArrayList<>();
        StartType startType = StartType.START_FROM_OUTSIDE;
        PostBundle postBundle = new PostBundle();
        postBundle.post = post;
        postBundle.postCurrentPosition = 0;
        postBundle.scrollToComment = false;
        postBundle.openFormComment = false;
        postBundle.commentReplay = null;
        postBundle.navigationStartType = startType;
        postBundle.navigationLoadType = 2;
        postBundle.userToMention = userToMention;
        postBundle.video = false;
        // Create an explicit intent for an Activity in your app
        Intent postIntent = AppNavigator.createPostDetailIntent(context, postBundle);
        ArrayList<Intent> intentStack = new ArrayList<>();
        intentStack.add(postIntent);
        if (intentStack.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = intentStack.toArray(new Intent[0]);
        // The first intent starts a fresh task on top of home
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        PendingIntent pendingIntent = PendingIntentFactory.getActivities(context, bnNotification.notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);


        // The three action intents carry the same four extras and differ only in the action type
        // value: 1 for like, 3 for reply, 2 for share.
        Intent likeIntent = new Intent(context, BroadcastNotifPostActions.class);
        likeIntent.putExtra("com.example.hmo.bns.KEY_POST_ID", post.id);
        likeIntent.putExtra("com.example.hmo.bns.KEY_POST_TYPE", post.postType.getCode());
        likeIntent.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 1);
        likeIntent.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", bnNotification.notificationId);
        // Request codes are the post id plus 1, 2 or 3. The three intents target the same receiver
        // and differ only in extras, which Android ignores when matching PendingIntents, so equal
        // codes would let FLAG_UPDATE_CURRENT overwrite one action with another. Example: post id
        // 40 gives 41, 42 and 43. The long id is cast to int before the addition.
        PendingIntent likePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),(int) post.id + 1, likeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        NotificationAction.Builder actionLikeBuilder = new NotificationAction.Builder(com.eltelor.R.drawable.ic_like_18, context.getString(com.eltelor.R.string.notification_label_like), likePendingIntent);
        NotificationAction actionLike = actionLikeBuilder.build();




        Intent replyIntent = new Intent(context, BroadcastNotifPostActions.class);
        replyIntent.putExtra("com.example.hmo.bns.KEY_POST_ID", post.id);
        replyIntent.putExtra("com.example.hmo.bns.KEY_POST_TYPE", post.postType.getCode());
        replyIntent.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 3);
        replyIntent.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", bnNotification.notificationId);
        // Unlike the content intent, this one is FLAG_MUTABLE, which leaves the intent open to
        // having the typed reply filled in when the action fires.
        PendingIntent replyPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),(int) post.id + 2, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        ReplyInput inputComment;
        Set<String> userEmotes = new HashSet<>();
        Bundle answerExtras = new Bundle();
        String label_comment = context.getString(com.eltelor.R.string.notification_label_comment);
        // The reply text is stored under com.eltelor.KEY_TEXT_REPLY, the same key used by the
        // comment and message replies.
        inputComment = new ReplyInput("com.eltelor.KEY_TEXT_REPLY", label_comment, true, answerExtras, userEmotes);
        NotificationAction.Builder actionReplyBuilder = new NotificationAction.Builder(com.eltelor.R.drawable.ic_comment_comments, context.getString(com.eltelor.R.string.notification_label_comment), replyPendingIntent);
        actionReplyBuilder.addReplyInput(inputComment);

        NotificationAction actionReply = actionReplyBuilder.build();



        Intent shareIntent = new Intent(context, BroadcastNotifPostActions.class);
        shareIntent.putExtra("com.example.hmo.bns.KEY_POST_ID", post.id);
        shareIntent.putExtra("com.example.hmo.bns.KEY_POST_TYPE", post.postType.getCode());
        shareIntent.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 2);
        shareIntent.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", bnNotification.notificationId);
        PendingIntent sharePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),(int) post.id + 3, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        NotificationAction.Builder actionShareBuilder = new NotificationAction.Builder(com.eltelor.R.drawable.ic_share, context.getString(com.eltelor.R.string.notification_label_share), sharePendingIntent);
        NotificationAction actionShare = actionShareBuilder.build();

        // createBaseBuilder picks the channel, icon, color, priority and auto cancel; the fields
        // set after it add to that base.
        final NotificationBuilder builder = createBaseBuilder(bnNotification);
        builder.contentIntent = pendingIntent;
        builder.setSound(soundUri);

        // Only a logged-in user gets the like, reply and share buttons; otherwise the notification
        // can only be tapped.
        if (User.isLoggedIn(context)){
            builder.addAction(actionLike);
            builder.addAction(actionReply);
            builder.addAction(actionShare);
        }

        // An empty pattern leaves vibrate untouched; a non-empty one is written directly onto the
        // underlying Notification.
        if(vibrationPattern.length != 0){
            builder.notification.vibrate = vibrationPattern;
        }

        builder.setContentTitle(bnNotification.title);
        builder.setContentText(bnNotification.message);

        // Final because the anonymous target captures it. The same instance gets the picture on
        // success, or is set as the style on failure or clear.
        final PictureStyle bigPictureStyle = new PictureStyle();
        l_2 glideRequest = (l_2) ((l_2) com.bumptech.glide.b_2.e(context)
                .i()
                .l(256, 256))
                .d();
        l_2 localReq = glideRequest.E(bnNotification.icon);
        // Nothing is published in this method; the notification appears only through this target's
        // callbacks.
        localReq.D( new ImageTarget(0) {
            @Override
            public void onResourceReady(Object localBitmap, ImageTransition transition) {
                Bitmap bitmap = (Bitmap) localBitmap;
                Logger2.log("onResourceReady");
                builder.setContentTitle(bnNotification.title);
                builder.setContentText(bnNotification.message);
                builder.setLargeIcon(bitmap);
                // Only the failure and cleared paths below call setStyle. On success the picture
                // and builder move on to a second request for bnNotification.photo, whose
                // BitmapNotificationTarget wraps this target.
                bigPictureStyle.setPicture(bitmap);
                l_2 localReq = ((l_2) com.bumptech.glide.b_2.e(context)
                        .i()
                        .l(1440, 720))
                        .E(bnNotification.photo);
                localReq.D( new BitmapNotificationTarget(this), localReq);
            }

            @Override public void onLoadFailed(Drawable errorDrawable){
                builder.setStyle(bigPictureStyle);
                builder.setContentTitle(bnNotification.title);
                builder.setContentText(bnNotification.message);
                // A failed icon load still publishes, with the picture-less style, under
                // bnNotification.notificationId.
                postNotification(bnNotification, builder.build());
            }

            @Override public void onLoadCleared(Drawable placeholder) {
                builder.setStyle(bigPictureStyle);
                builder.setContentTitle(bnNotification.title);
                builder.setContentText(bnNotification.message);
                postNotification(bnNotification, builder.build());
            }
        }, localReq );

    }

    /**
     * Create a comment Notification
     * @param bnNotification POJO class containing send notification data
     */
    public final void showCommentNotification(final BnNotification bnNotification) {
        NotificationSettings notificationSettings = bnNotification.options;
        Uri soundUri = notificationSettings.sound;
        if(soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        long[] vibrationPattern = notificationSettings.vibrationPattern;
        // extraData must be a Comment here. Its commentId, postId and postType feed both the
        // detail bundle and the action intents.
        Comment comment = (Comment) bnNotification.extraData;
        ArrayList<User> userToMention = new ArrayList<>();
        StartType startType = StartType.START_FROM_OUTSIDE;

        CommentBundle commentBundle = new CommentBundle();
        commentBundle.comment = comment;
        commentBundle.currentPosition = -1;
        commentBundle.navigationStartType = startType;
        commentBundle.navigationLoadType = 2;
        commentBundle.userToMention = userToMention;
        commentBundle.editable = false;
        commentBundle.dirty = false;

        // Create an explicit intent for an Activity in your app
        Intent chatIntent = AppNavigator.createCommentDetailIntent(context, commentBundle);
        // Type 12 sets KEY_FROM_NOTIF to false and type 8 sets it to true. Any other type leaves
        // the extra absent.
        if(bnNotification.notificationType == 12){
            chatIntent.putExtra("com.example.hmo.bns.KEY_FROM_NOTIF", false);
        }else if(bnNotification.notificationType == 8){
            chatIntent.putExtra("com.example.hmo.bns.KEY_FROM_NOTIF", true);
        }
        // HomeActivity sits below the comment detail in the stack, so pressing back from the
        // comment lands on the home screen.
        ArrayList<Intent> intentStack = new ArrayList<>();
        intentStack.add(new Intent(context, HomeActivity.class));
        intentStack.add(chatIntent);
        if (intentStack.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = intentStack.toArray(new Intent[0]);
        // The first intent starts a fresh task on top of home
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // As for posts, the notification id is the request code of the content intent.
        PendingIntent pendingIntent = PendingIntentFactory.getActivities(this.context, bnNotification.notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);


        Intent likeIntent = new Intent(context, BroadcastNotifCommentActions.class);
        likeIntent.putExtra("com.example.hmo.bns.KEY_COMMENT_ID", comment.commentId);
        likeIntent.putExtra("com.example.hmo.bns.KEY_POST_ID", comment.postId);
        likeIntent.putExtra("com.example.hmo.bns.KEY_POST_TYPE", comment.postType.getCode());
        likeIntent.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 1);
        likeIntent.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", bnNotification.notificationId);
        // Uses the same request-code scheme as the post actions, but on the comment id. Example:
        // comment 15 gives 16, 17 and 18.
        PendingIntent likePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),(int) comment.commentId + 1, likeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        NotificationAction.Builder actionLikeBuilder = new NotificationAction.Builder(com.eltelor.R.drawable.ic_like_18, context.getString(com.eltelor.R.string.notification_label_like), likePendingIntent);
        NotificationAction actionLike = actionLikeBuilder.build();




        Intent replyIntent = new Intent(context, BroadcastNotifCommentActions.class);
        replyIntent.putExtra("com.example.hmo.bns.KEY_COMMENT_ID", comment.commentId);
        replyIntent.putExtra("com.example.hmo.bns.KEY_POST_ID", comment.postId);
        replyIntent.putExtra("com.example.hmo.bns.KEY_POST_TYPE", comment.postType.getCode());
        replyIntent.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 3);
        replyIntent.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", bnNotification.notificationId);
        PendingIntent replyPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),(int) comment.commentId + 2, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        ReplyInput inputComment;
        Set<String> userEmotes = new HashSet<>();
        Bundle answerExtras = new Bundle();
        String label_comment = context.getString(com.eltelor.R.string.notification_label_comment);
        inputComment = new ReplyInput("com.eltelor.KEY_TEXT_REPLY", label_comment, true, answerExtras, userEmotes);
        NotificationAction.Builder actionReplyBuilder = new NotificationAction.Builder(com.eltelor.R.drawable.ic_comment_comments, context.getString(com.eltelor.R.string.notification_label_comment), replyPendingIntent);
        actionReplyBuilder.addReplyInput(inputComment);

        NotificationAction actionReply = actionReplyBuilder.build();



        Intent shareIntent = new Intent(context, BroadcastNotifCommentActions.class);
        shareIntent.putExtra("com.example.hmo.bns.KEY_COMMENT_ID", comment.commentId);
        shareIntent.putExtra("com.example.hmo.bns.KEY_POST_ID", comment.postId);
        shareIntent.putExtra("com.example.hmo.bns.KEY_POST_TYPE", comment.postType.getCode());
        shareIntent.putExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", 2);
        shareIntent.putExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", bnNotification.notificationId);
        PendingIntent sharePendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),(int) comment.commentId + 3, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        NotificationAction.Builder actionShareBuilder = new NotificationAction.Builder(com.eltelor.R.drawable.ic_share, context.getString(com.eltelor.R.string.notification_label_share), sharePendingIntent);
        NotificationAction actionShare = actionShareBuilder.build();

        final NotificationBuilder builder = createBaseBuilder(bnNotification);

        // Only like and reply are attached here, and only for a logged-in user.
        if (User.isLoggedIn(context)){
            builder.addAction(actionLike);
            builder.addAction(actionReply);

        }

        builder.contentIntent = pendingIntent;
        builder.setSound(soundUri);
        if(vibrationPattern.length != 0){
            builder.notification.vibrate = vibrationPattern;
        }
        // Title and text are set before the icon request, which is why ReplyImageTarget never sets
        // them.
        builder.setContentTitle(bnNotification.title);
        builder.setContentText(bnNotification.message);

        l_2 glideRequest = (l_2) ((l_2) com.bumptech.glide.b_2.e(context)
                .i()
                .l(200, 200))
                .d();
        l_2 localReq = glideRequest.E( bnNotification.icon );
        // ReplyImageTarget publishes on failure or clear, and on success decides whether a second
        // photo request is needed.
        localReq.D( new ReplyImageTarget( builder, bnNotification, this ), localReq );
    }

    /**
     * Create a Inbox Notification
     * @param bnNotification POJO class containing send notification data
     */
    public final void showMessageNotification(final BnNotification bnNotification) {

        NotificationSettings notificationSettings = bnNotification.options;
        Uri soundUri = notificationSettings.sound;
        if(soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        // A null map or a non-String value keeps the empty public key, and an absent publicKey
        // entry sets it to null. For conversation_id, any of these or a non-numeric string keeps
        // 0. Example: "57" gives 57.
        final Map extraData = (Map) bnNotification.extraData;
        String userPublicKey = "";
        try {
            userPublicKey = (String) extraData.get("publicKey");
        }catch (Exception e){}
        int conversationId = 0;
        try {
            conversationId = Integer.parseInt((String) extraData.get("conversation_id"));
        }catch (Exception e){}
        // Create an explicit intent for an Activity in your app
        Intent chatIntent = new Intent(this.context, ConversationActivity.class);

        //Set the intent to open the conversation when clicked
        chatIntent.putExtra( "com.example.hmo.bns.KEY_USER_PUBLIC_KEY", userPublicKey );
        chatIntent.putExtra( "com.example.hmo.bns.KEY_FROM_NOTIF_POST", true );


        ArrayList<Intent> intentStack = new ArrayList<>();
        intentStack.add(chatIntent);
        if (intentStack.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = intentStack.toArray(new Intent[0]);
        // The first intent starts a fresh task on top of home
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        // Unlike the comment and source notifications, no HomeActivity is stacked below the
        // conversation.
        PendingIntent chatPendingIntent = PendingIntentFactory.getActivities(this.context, bnNotification.notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

        Intent intentDeleteNotif = new Intent(context, NotificationDeleteNotification.class);
        intentDeleteNotif.putExtra("com.example.hmo.bns.KEY_CONVERSATION", conversationId);
        // Android fires the delete intent when the user dismisses the notification. Using the
        // conversation id as request code gives each conversation its own, and the same id travels
        // as KEY_CONVERSATION.
        PendingIntent pendingIntentDeleteNotif = PendingIntent.getBroadcast(this.context.getApplicationContext(), conversationId, intentDeleteNotif, PendingIntent.FLAG_IMMUTABLE);


        // The sender is named after the notification title. Its icon is only added in
        // showNotification, and only when an avatar bitmap arrives.
        final ChatPerson.Builder person = new ChatPerson.Builder();
        person.name = bnNotification.title;

        ChatStyle m;

        // A new ChatStyle is started unless the map already holds one for this conversation id;
        // the three tests come down to that lookup returning null. Reusing the stored style keeps
        // earlier messages in the same notification.
        if (pendingNotifications.isEmpty() || pendingNotifications.get(conversationId) == null || !pendingNotifications.containsKey(conversationId)){
            m = new ChatStyle(new ChatPerson(person));
        }else {
            m = (ChatStyle) pendingNotifications.get(conversationId);
        }

        final ChatStyle m2 = m;
        // Group mode and the app name as title are applied to new and reused styles alike.
        m2.groupConversation = true;
        m2.conversationTitle = context.getString(com.eltelor.R.string.app_name);

        for (ChatStyle.Message message : ((ArrayList<ChatStyle.Message>) m2.messages)) {
            m2.addMessage(message);
        }
        // Runs before bnNotification is put into the reply intent below.
        if (bnNotification.message.isEmpty()) bnNotification.message = "👽 GIF";


        Intent replyIntent = new Intent(context, BroadcastNotifConversationActions.class);
        replyIntent.putExtra("com.example.hmo.bns.KEY_CONVERSATION_ID", conversationId);
        replyIntent.putExtra("com.example.hmo.bns.KEY_BN_NOTIFICATION", bnNotification);
        // The reply broadcast also uses the conversation id as request code. It does not clash
        // with the delete intent because the two target different receiver classes.
        PendingIntent replyPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),conversationId, replyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        ReplyInput inputComment;
        Set<String> userEmotes = new HashSet<>();
        Bundle answerExtras = new Bundle();
        // The reply field uses reply_label rather than the comment label used by the post and
        // comment replies.
        String label_comment = context.getString(com.eltelor.R.string.reply_label);
        inputComment = new ReplyInput("com.eltelor.KEY_TEXT_REPLY", label_comment, true, answerExtras, userEmotes);
        NotificationAction.Builder actionBuilder = new NotificationAction.Builder(com.eltelor.R.drawable.ic_round_replay_24, context.getString(com.eltelor.R.string.reply_label), replyPendingIntent);
        actionBuilder.addReplyInput(inputComment);
        NotificationAction actionReply = actionBuilder.build();


        final NotificationBuilder builder = createBaseBuilder(bnNotification);
        builder.contentIntent = chatPendingIntent;
        builder.setSound(soundUri);
        // The reply action is added whatever the login state, unlike the post and comment actions.
        builder.addAction(actionReply);
        // Notifications are grouped by title, the same value used as the person's name.
        builder.groupKey = bnNotification.title;
        builder.notification.deleteIntent = pendingIntentDeleteNotif;
        long[] vibrationPattern = notificationSettings.vibrationPattern;
        if(vibrationPattern.length != 0){
            builder.notification.vibrate = vibrationPattern;
        }

        l_2 glideRequest = (l_2) ((l_2) com.bumptech.glide.b_2.e(context)
                .i()
                .l(200, 200))
                .d();
        l_2 localReq = glideRequest.E( bnNotification.icon );
        // Copied into a final local because the anonymous target captures it, while conversationId
        // itself is reassigned inside the try block.
        final int notificationConversationId = conversationId;
        // Every outcome of the icon request goes to showNotification. Only success supplies an
        // avatar bitmap; failure and clear pass null.
        localReq.D( new ImageTarget(0) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                showNotification(NotificationHelper.this, builder, person, bnNotification, notificationConversationId, null, m2);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                showNotification(NotificationHelper.this, builder, person, bnNotification, notificationConversationId, null, m2);
            }

            @Override
            public void onResourceReady(Object resource, ImageTransition transition) {
                Bitmap bitmap = (Bitmap) resource;
                showNotification(NotificationHelper.this, builder, person, bnNotification, notificationConversationId, bitmap, m2);
            }
        }, localReq );


    }

    /**
     * Create a Home Notification
     * @param bnNotification POJO class containing send notification data
     */
    public final void showHomeNotification(BnNotification bnNotification) {
        NotificationSettings notificationSettings = bnNotification.options;
        Uri soundUri = notificationSettings.sound;
        if(soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        long[] vibrationPattern = notificationSettings.vibrationPattern;
        //Set the intent to open home activity when clicked
        Intent homeIntent = new Intent(context, HomeActivity.class);

        ArrayList<Intent> intentStack = new ArrayList<>();
        intentStack.add(homeIntent);
        if (intentStack.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = intentStack.toArray(new Intent[0]);
        // The first intent starts a fresh task on top of home
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        PendingIntent pendingIntent = PendingIntentFactory.getActivities(context, bnNotification.notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

        final NotificationBuilder builder = createBaseBuilder(bnNotification);
        builder.contentIntent = pendingIntent;
        builder.setSound(soundUri);
        if(vibrationPattern.length != 0){
            builder.notification.vibrate = vibrationPattern;
        }


        l_2 glideRequest = (l_2) ((l_2) com.bumptech.glide.b_2.e(context)
                .i()
                .l(200, 200))
                .d();

        l_2 localReq = glideRequest.E( bnNotification.icon );
        // HomeImageTarget does the publishing; this method only prepares the builder.
        localReq.D( new HomeImageTarget( builder, bnNotification, this ), localReq );

    }

    /**
     * Create a Profile source Notification
     * @param bnNotification POJO class containing send notification data
     */
    public final void showProfileSourceNotification(BnNotification bnNotification) {
        NotificationSettings notificationSettings = bnNotification.options;
        Uri soundUri = notificationSettings.sound;
        if(soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        long[] vibrationPattern = notificationSettings.vibrationPattern;
        // extraData must be a boxed Integer source id. The cast unboxes it and throws on null or
        // on another type.
        final int sourceId = (int) bnNotification.extraData;


        // Create an explicit intent for an Activity in your app
        Intent sourceIntent = new Intent(this.context, ProfileSourceActivity.class);

        sourceIntent.putExtra( "com.example.hmo.bns.KEY_SOURCE_ID", sourceId);

        Intent homeIntent = new Intent(context, HomeActivity.class);

        // As for comments, HomeActivity is placed below the source profile so back returns home.
        ArrayList<Intent> intentStack = new ArrayList<>();
        intentStack.add(homeIntent);
        intentStack.add(sourceIntent);
        if (intentStack.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = intentStack.toArray(new Intent[0]);
        // The first intent starts a fresh task on top of home
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        PendingIntent pendingIntent = PendingIntentFactory.getActivities(this.context, bnNotification.notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

        final NotificationBuilder builder = createBaseBuilder(bnNotification);

        builder.contentIntent = pendingIntent;
        builder.setSound(soundUri);
        if(vibrationPattern.length != 0){
            builder.notification.vibrate = vibrationPattern;
        }

        l_2 glideRequest = (l_2) ((l_2) com.bumptech.glide.b_2.e(context)
                .i()
                .l(200, 200))
                .d();
        l_2 localReq = glideRequest.E( bnNotification.icon );
        // ProfileSourceImageTarget publishes; nothing is shown until its callbacks run.
        localReq.D( new ProfileSourceImageTarget( builder, bnNotification, this), localReq );


    }

    /**
     * Create a Profile user Notification
     * @param bnNotification POJO class containing send notification data
     */
    public final void  showProfileUserNotification(BnNotification bnNotification) {
        NotificationSettings notificationSettings = bnNotification.options;
        Uri soundUri = notificationSettings.sound;
        if(soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        long[] vibrationPattern = notificationSettings.vibrationPattern;

        // extraData must be a String public key or null; it becomes the profile intent's user key.
        final String userPublicKey = (String) bnNotification.extraData;

        // Create an explicit intent for an Activity in your app
        Intent profileIntent = new Intent(this.context, ProfileUserActivity.class);

        profileIntent.putExtra( "com.example.hmo.bns.KEY_USER_PUBLIC_KEY", userPublicKey );
        // KEY_FROM_NOTIF_POST is set true here as on the conversation intent.
        profileIntent.putExtra( "com.example.hmo.bns.KEY_FROM_NOTIF_POST", true );

        ArrayList<Intent> intentStack = new ArrayList<>();
        intentStack.add(profileIntent);
        if (intentStack.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intents = intentStack.toArray(new Intent[0]);
        // The first intent starts a fresh task on top of home
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        PendingIntent pendingIntent = PendingIntentFactory.getActivities(this.context, bnNotification.notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

        final NotificationBuilder builder = createBaseBuilder(bnNotification);
        builder.contentIntent = pendingIntent;
        builder.setSound(soundUri);

        if(vibrationPattern.length != 0){
            builder.notification.vibrate = vibrationPattern;
        }

        l_2 glideRequest = (l_2) ((l_2) com.bumptech.glide.b_2.e(context)
                .i()
                .l(200, 200))
                .d();

        l_2 localReq = glideRequest.E( bnNotification.icon );
        // ProfileImageTarget publishes; this method only prepares the builder.
        localReq.D( new ProfileImageTarget( builder, bnNotification, this), localReq );


    }

    /**
     * Posts the notification
     *
     * @param bnNotification notification data, its id is used for the posted notification
     * @param notification the built notification
     */
    public final void postNotification(BnNotification bnNotification, Notification notification){
        // notificationId is a unique int for each notification that you must define
        new NotificationPublisher(this.context).publish(bnNotification.notificationId, notification);

    }

    /**
     * build a Notification UI
     *
     * @param notificationSettings notification custom settings
     * @return the base builder
     */
    public final NotificationBuilder createBaseBuilder(BnNotification notificationSettings){
        // Each options prefix yields two channel ids. Example: the prefix "post_" gives
        // "post_sound" and "post_no_sound".
        String CHANNEL_ID_SOUND = notificationSettings.options.channelPrefix + "sound";
        String CHANNEL_ID_NOSOUND = notificationSettings.options.channelPrefix + "no_sound";

        // When unset, hourStart defaults to 7 and hourEnd to 23.
        int hourStart = settings.prefs.getInt( " com.eltelor.KEY_MIN_SLEEP_TIME", 7);
        int hourEnd = settings.prefs.getInt( " com.eltelor.KEY_MAX_SLEEP_TIME", 23);
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        String channelToUse = CHANNEL_ID_SOUND;
        boolean isNight = false;
        // Looks for the current hour from hourEnd up to hourStart, wrapping at midnight
        for(int i = hourEnd; i < hourStart; i++){
            if(i == 24) i = 0;
            if(currentHour == i) {
                isNight = true;
                break;
            }
        }

        // The silent channel is chosen during night hours, or whenever setting 175 reads false;
        // otherwise the sound channel stays.
        if(isNight || !SettingsDatabase.getInstance(context).refreshSetting(175, true)){
            channelToUse = CHANNEL_ID_NOSOUND;
        }

        NotificationBuilder builder = new NotificationBuilder(this.context, channelToUse);
        builder.notification.icon = com.eltelor.R.drawable.ic_logo_notif;


        builder.color = Color.RED;

        // An importance of 0 in the options is replaced by IMPORTANCE_DEFAULT before being passed
        // to p_2.h.
        builder.priority = p_2.h(notificationSettings.options.importance == 0 ? NotificationManager.IMPORTANCE_DEFAULT : notificationSettings.options.importance);
        builder.showWhen = true;
        // auto cancel
        builder.setFlag(16, true);

        return builder;
    }

    /**
     * Decides from the notification's category, type and the user's settings whether it is shown.
     * @param bnNotification current notification
     * @return true if the notification should be shown
     */
    public final boolean shouldShowNotification(BnNotification bnNotification) {
        int notificationType = bnNotification.notificationType;
        int category = bnNotification.category;
        // bnNotification.sender must be non-null, since its id is read for every notification,
        // category 4 included.
        int senderId = bnNotification.sender.id;
        Logger2.log("Notification - Who: " + senderId);
        SettingsDatabase settingsDatabase = SettingsDatabase.getInstance(context);
        boolean show = true;
        // Category 4 skips every check and is always shown.
        if (category != 4) {
            // Category and type are both mapped through ResultCodes.ordinal, and the branches
            // below compare those indices, not the raw codes.
            int categoryIndex = ResultCodes.ordinal(category);
            if (categoryIndex == 0) {
                int typeIndex = ResultCodes.ordinal(notificationType);
                // Index 7 needs setting 73 and the rules to agree. Indices 8 and 9 depend on the
                // rules alone. Any other type stays shown.
                if (typeIndex == 7) {
                    if (!settingsDatabase.refreshSetting(73, false) || !NotificationRules.isAllowed(category, notificationType, senderId)) {
                        show = false;
                    }
                } else if (typeIndex == 8 || typeIndex == 9) {
                    show = NotificationRules.isAllowed(category, notificationType, senderId);
                }
            } else if (categoryIndex == 1) {
                int typeIndex = ResultCodes.ordinal(notificationType);
                // Index 1 needs setting 72 plus the rules. Indices 2 to 4 depend on the rules
                // alone. Index 6 needs setting 71, the rules and a logged-in user. Any other type
                // stays shown.
                if (typeIndex == 1) {
                    if (!settingsDatabase.refreshSetting(72, false) || !NotificationRules.isAllowed(category, notificationType, senderId)) {
                        show = false;
                    }
                } else if (typeIndex == 2 || typeIndex == 3 || typeIndex == 4) {
                    show = NotificationRules.isAllowed(category, notificationType, senderId);
                } else if (typeIndex == 6 && (!settingsDatabase.refreshSetting(71, false) || !NotificationRules.isAllowed(category, notificationType, senderId) || !User.isLoggedIn(context))) {
                    show = false;
                }
            } else if (categoryIndex == 2) {
                int typeIndex = ResultCodes.ordinal(notificationType);
                // Index 10 depends on the rules alone, and 11 also needs setting 74. Any other
                // type stays shown.
                if (typeIndex == 10) {
                    show = NotificationRules.isAllowed(category, notificationType, senderId);
                } else if (typeIndex == 11 && (!settingsDatabase.refreshSetting(74, false) || !NotificationRules.isAllowed(category, notificationType, senderId))) {
                    show = false;
                }
            } else {
                // Any other category index is decided by setting 77 alone, without consulting
                // NotificationRules.
                show = settingsDatabase.refreshSetting(77, false);
            }
        }
        Logger2.log("SNotification - show: " + show);
        return show;
    }

    /**
     * Shows the conversation notification to the user.
     * @param notificationHelper notificationHelper
     * @param builder notification builder
     * @param person sender of the message
     * @param bnNotification current notification
     * @param conversationId  id of the conversation, also used as notification id
     * @param glideBitmap  sender avatar, may be null
     * @param m2  messaging style of the conversation
     */
    public static void showNotification(
            NotificationHelper notificationHelper,
            NotificationBuilder builder,
            ChatPerson.Builder person,
            BnNotification bnNotification,
            int conversationId,
            Bitmap glideBitmap,
            ChatStyle m2
    ) {


        builder.setContentTitle(bnNotification.title);
        builder.setContentText(bnNotification.message);
        // Callers pass null when the icon failed or was cleared. The large icon and person icon
        // are then left untouched.
        if (glideBitmap != null){
            builder.setLargeIcon(glideBitmap);
            person.icon = IconCompat.createWithBitmap(glideBitmap);
        }


        // Messages may contain literal "\n" sequences; each part becomes its own message
        if (bnNotification.message.contains("\\n")) {
            // The separator is a backslash followed by n, two characters, not a newline;
            // Pattern.quote makes split treat it literally. Example: "a\\n\\n b" splits into "a",
            // "" and " b". The empty part is skipped and " b" is trimmed to "b".
            String litteralLineBreak = "\\n";

            String[] lines = bnNotification.message.split(Pattern.quote(litteralLineBreak));
            for (String str : lines) {
                if (!str.isEmpty()) {
                    // Each non-empty part becomes its own message from the sender, stamped with
                    // the current time.
                    m2.addMessage(new ChatStyle.Message(str.trim(), Calendar.getInstance().getTimeInMillis(), new ChatPerson(person)));
                }
            }
        }else {
            // A message without the separator is added whole and untrimmed.
            m2.addMessage(new ChatStyle.Message(bnNotification.message, Calendar.getInstance().getTimeInMillis(), new ChatPerson(person)));
        }


        builder.setStyle(m2);
        // Storing the style lets the next message of this conversation reuse it. The conversation
        // id, not bnNotification.notificationId, is the published id, so all messages of a
        // conversation share one notification id.
        pendingNotifications.put(conversationId, m2);
        new NotificationPublisher(notificationHelper.context).publish(conversationId, builder.build());
    }
}
