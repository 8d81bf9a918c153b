/*
 * Handles taps on the action buttons of a comment notification. onReceive reads the post id, post
 * type, comment id, notification id and action code from the intent extras, then starts a like
 * task, starts a reply task, does nothing, or cancels the notification. Each task calls SocialApi
 * on a thread-pool thread and then, in onPostExecute, builds a comment-detail intent through
 * AppNavigator. It hands that intent to showNotification, which posts a status notification under
 * the same notification id so it takes the place of the one that was tapped. The tasks are inner
 * classes, so they need the receiver instance that started them, and an exception in either
 * onPostExecute cancels the notification.
 */
package com.eltelor.broadcast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import api.SocialApi;

import app.comment.CommentBundle;

import com.eltelor.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import logging.Logger2;

import app.model.ElteLorResponse;
import app.model.Comment;
import app.model.PostType;
import app.model.StartType;
import app.model.User;

import app.analytics.AppNavigator;

import app.notification2.NotificationChannels;

import app.comment2.CommentForm;
import app.comment2.UploadedComment;

import util.ResultCodes;

import java.util.ArrayList;
import java.util.List;

public class BroadcastNotifCommentActions extends BroadcastReceiver {

    /**
     * Returns as soon as a task is started. Unlike the conversation receiver, it does not call
     * goAsync(), so the tasks finish after onReceive has returned.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        // A missing extra gives -1. The loop picks the first value of ResultCodes.values(4) whose
        // ordinal equals the extra, and if none matches, actionType keeps the value 1.
        int action = intent.getIntExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", -1);
        int actionType = 1;
        for (int i : ResultCodes.values(4)) {
            if (ResultCodes.ordinal(i) == action) {
                actionType = i;
                break;
            }
        }

        long postId = intent.getLongExtra("com.example.hmo.bns.KEY_POST_ID", -1);
        PostType postType = PostType.fromValue(intent.getIntExtra("com.example.hmo.bns.KEY_POST_TYPE", -1));
        // A missing notification id gives -1, and that value is then used for cancel, for the
        // pending-intent request code and for notify.
        int notificationId = intent.getIntExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", -1);
        long commentId = intent.getLongExtra("com.example.hmo.bns.KEY_COMMENT_ID", -1);
        Logger2.log("action: " + actionType);

        // For a matched value, ordinal(actionType) equals the extra itself, so an extra of 3 leads
        // to the reply case. An unmatched extra switches on ordinal(1) instead.
        switch (ResultCodes.ordinal(actionType)) {
            case 1:
                // Only the ids and type are filled in. This bare Comment is both the like request
                // and, later, what the comment-detail screen is opened with.
                Comment comment = new Comment();
                comment.commentId = commentId;
                comment.postId = postId;
                comment.postType = postType;
                new LikeTask(context, postType, comment, notificationId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 2:
                // nothing to do for this action
                break;
            case 3:
                // The typed reply is read from the RemoteInput results under the reply key. When
                // there are no results, the reply task is still started, with an empty string.
                Bundle results = RemoteInput.getResultsFromIntent(intent);
                String commentReply = "";
                if (results != null) {
                    CharSequence replyComment = results.getCharSequence("com.eltelor.KEY_TEXT_REPLY");
                    commentReply = replyComment.toString().trim();
                }
                // commentId is passed so that the new comment is posted as a reply to it (it
                // becomes the form's subComment).
                new SendCommentTask(context, commentReply, commentId, postId, postType, notificationId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                break;
            // Any other action code only removes the tapped notification.
            default:
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.cancel(notificationId);
        }

    }

    /**
     * Posts a tap-to-open status notification with content as its title and an empty body. Tapping
     * it starts the given intent's activity in a fresh task and dismisses the notification.
     */
    public static void showNotification(BroadcastNotifCommentActions actions, Context context, Intent intent, String content, int notificationId) {
        // Creates the status channel before anything is posted, because the builder below posts to
        // the status channel id.
        NotificationChannels.createStatusChannel(context);
        List<Intent> intents = new ArrayList<>();
        intents.add(intent);
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentArray = intents.toArray(new Intent[0]);
        // The first intent is copied before the flags are added, so the caller's Intent is left
        // unchanged. NEW_TASK is needed to start an activity from a receiver's context, and
        // CLEAR_TASK empties that task first.
        intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code is the notification id. FLAG_IMMUTABLE is required when targeting Android 12
        // and later, and FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, notificationId, intentArray, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "com.eltelor.CHANNEL_ID_STATUS");
        mBuilder.setSmallIcon(R.drawable.ic_logo_notif);
        mBuilder.setContentTitle(content);
        mBuilder.setContentText("");
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        NotificationManagerCompat notificationDisplayer = NotificationManagerCompat.from(context);
        // Posting under notificationId replaces the notification whose action was tapped rather
        // than adding a second one.
        notificationDisplayer.notify(notificationId, notification);
    }


    /**
     * Sends the notification's inline reply as a comment, then swaps the notification for a
     * success or failure notice that opens the comment detail.
     */
    public final class SendCommentTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Context context;
        public final String text;
        /**
         * Id of the comment being replied to. It becomes the form's subComment and is the comment
         * the failure notice opens.
         */
        public final long commentId;
        public final long postId;
        public final PostType postType;
        /**
         * Id of the tapped notification, which is either replaced or cancelled once the response
         * is in.
         */
        public final int notificationId;

        public SendCommentTask(Context context, String text, long commentId, long postId, PostType postType, int notificationId) {
            this.context = context;
            this.text = text;
            this.commentId = commentId;
            this.postId = postId;
            this.postType = postType;
            this.notificationId = notificationId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            CommentForm form = new CommentForm();
            form.postId = postId;
            form.postType = postType;
            form.text = text;
            form.subComment = commentId;
            // Runs on the thread pool. The response is judged only in onPostExecute, on the main
            // thread.
            return SocialApi.addComment(context, form);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            try {
                // A null response or status 0 returns without touching the notification, so the
                // original notification stays up.
                if (response == null)
                    return;

                if (response.status == 0)
                    return;

                // The cases go by ResultCodes.ordinal(status): 1 shows the failure notice, and 0
                // or 2 show the success notice. Any other ordinal leaves the notification as it
                // is.
                switch (ResultCodes.ordinal(response.status)) {
                    case 1:
                        // On failure no new comment exists, so the notice opens the comment that
                        // was replied to.
                        Comment comment = new Comment();
                        comment.commentId = commentId;
                        comment.postId = postId;
                        comment.postType = postType;
                        String message;
                        ArrayList<User> users = new ArrayList<>();
                        CommentBundle bundle = new CommentBundle();
                        bundle.comment = comment;
                        bundle.currentPosition = -1;
                        bundle.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle.navigationLoadType = 2;
                        bundle.userToMention = users;
                        bundle.editable = false;
                        bundle.dirty = false;
                        Intent intent = AppNavigator.createCommentDetailIntent(context, bundle);
                        message = context.getString(R.string.action_failed) + " \ud83d\uded1";
                        showNotification(BroadcastNotifCommentActions.this, context, intent, message, notificationId);
                        break;
                    case 0:
                    case 2:
                        // On success, data holds the created comment. The local commentId on the
                        // next line shadows the field, so the notice opens the new reply rather
                        // than its parent.
                        UploadedComment uploadedComment = (UploadedComment) response.data;
                        long commentId = uploadedComment.commentId;
                        Comment comment2 = new Comment();
                        comment2.commentId = commentId;
                        comment2.postId = postId;
                        comment2.postType = postType;
                        ArrayList<User> users2 = new ArrayList<>();
                        CommentBundle bundle2 = new CommentBundle();
                        bundle2.comment = comment2;
                        bundle2.currentPosition = -1;
                        bundle2.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle2.navigationLoadType = 2;
                        bundle2.userToMention = users2;
                        bundle2.editable = false;
                        bundle2.dirty = false;
                        Intent intent1 = AppNavigator.createCommentDetailIntent(context, bundle2);
                        String success = context.getString(R.string.notification_comment_success) + " \u2705";
                        showNotification(BroadcastNotifCommentActions.this, context, intent1, success, notificationId);
                        break;
                }
            } catch (Exception e) {
                // Any exception, including a ClassCastException from response.data, is logged and
                // the notification is removed.
                Logger2.logError(e);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.cancel(notificationId);
            }

        }
    }

    /**
     * Likes the comment from the notification, then replaces the notification with a notice that
     * opens that comment.
     */
    public final class LikeTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Context context;
        public final int notificationId;
        public final PostType postType;
        /**
         * The bare Comment built in onReceive. Its liked flag is changed in this task, and the
         * same object goes into the bundle.
         */
        public final Comment request;

        public LikeTask(Context context, PostType postType, Comment request, int notificationId) {
            this.context = context;
            this.postType = postType;
            this.request = request;
            this.notificationId = notificationId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            // The flag is set on the same object that later goes into the bundle, so the reopened
            // comment also carries liked = true.
            // A failed like sets it back to false before the failure notice is built.
            request.liked = true;
            // The comment id and post type are passed both on their own and inside request.
            return SocialApi.setCommentLike(context, request.commentId, postType, request);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            try {
                // A null response or status 0 leaves the original notification untouched.
                if (response == null) {
                    return;
                }
                if (response.status == 0) {
                    return;
                }

                String message;
                Intent intent;
                // Ordinals 0 and 2 give the success notice and 1 gives the failure notice. Any
                // other ordinal returns before showNotification, leaving the original notification
                // in place.
                switch (ResultCodes.ordinal(response.status)) {
                    case 0:
                    case 2:
                        message = context.getString(R.string.notification_like_success) + " \u2705";
                        ArrayList<User> users = new ArrayList<>();
                        CommentBundle bundle = new CommentBundle();
                        bundle.comment = request;
                        bundle.currentPosition = -1;
                        bundle.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle.navigationLoadType = 2;
                        bundle.userToMention = users;
                        bundle.editable = false;
                        bundle.dirty = false;
                        intent = AppNavigator.createCommentDetailIntent(context, bundle);
                        break;
                    case 1:
                        message = context.getString(R.string.action_failed) + " \ud83d\uded1";
                        request.liked = false;
                        ArrayList<User> users2 = new ArrayList<>();
                        CommentBundle bundle2 = new CommentBundle();
                        bundle2.comment = request;
                        bundle2.currentPosition = -1;
                        bundle2.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle2.navigationLoadType = 2;
                        bundle2.userToMention = users2;
                        bundle2.editable = false;
                        bundle2.dirty = false;
                        intent = AppNavigator.createCommentDetailIntent(context, bundle2);
                        break;
                    default:
                        return;
                }

                showNotification(BroadcastNotifCommentActions.this, context, intent, message, notificationId);
            } catch (Exception e) {
                // Nothing is logged here: an exception only removes the notification.
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.cancel(notificationId);
            }
        }

    }

}
