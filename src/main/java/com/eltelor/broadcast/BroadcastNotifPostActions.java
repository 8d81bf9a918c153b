/*
 * Handles taps on the action buttons of a post notification. onReceive reads the post id, post
 * type, action code and notification id. It then starts a like task, a task that creates a new
 * post linking to this one, or a comment task that sends the inline reply. Each task calls
 * SocialApi on a thread-pool thread, then in onPostExecute builds a post-detail or comment-detail
 * intent through AppNavigator and calls showNotification. That method posts a status notification
 * under the same id, so it replaces the tapped one. Exceptions in the post-creating and comment
 * tasks remove the notification, while in the like task they are only logged.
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
import app.model.Post2;
import app.model.PostType;
import app.model.StartType;
import app.model.User;

import app.analytics.AppNavigator;

import app.notification2.NotificationChannels;

import app.post.PostBundle;

import app.form.PostForm;
import app.comment3.TimestampedText;

import app.comment2.CommentForm;
import app.comment2.UploadedComment;

import util.ResultCodes;

import java.util.ArrayList;
import java.util.List;

public class BroadcastNotifPostActions extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        long postId = intent.getLongExtra("com.example.hmo.bns.KEY_POST_ID", -1);
        PostType postType = PostType.fromValue(intent.getIntExtra("com.example.hmo.bns.KEY_POST_TYPE", -1));
        // A missing extra gives -1. The loop below keeps the first value of ResultCodes.values(4)
        // whose ordinal equals the extra, and falls back to 1 when none matches.
        int action = intent.getIntExtra("com.example.hmo.bns.KEY_POST_ACTION_TYPE", -1);
        int actionType = 1;

        for (int i : ResultCodes.values(4)) {
            if (ResultCodes.ordinal(i) == action) {
                actionType = i;
                break;
            }
        }
        int notificationId = intent.getIntExtra("com.example.hmo.bns.KEY_NOTIFICATION_ID", -1);
        // This Post2 is used only by the like path; the other tasks take postId and postType
        // directly.
        Post2 post = new Post2();
        post.id = postId;
        post.postType = postType;

        // This switch is on the looked-up value itself, not on its ordinal as in the comment
        // receiver. A value with no case, including the fallback 1, does nothing and leaves the
        // notification up.
        switch (actionType) {
            case 2:
                new PostLikeTask(context, post, notificationId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 3:
                new FetchPostTask(context, postId, postType, notificationId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 4:
                Bundle results = RemoteInput.getResultsFromIntent(intent);
                // When there are no RemoteInput results, the comment task still starts, with an
                // empty string.
                String commentReply = "";
                if (results != null) {
                    CharSequence replyComment = results.getCharSequence("com.eltelor.KEY_TEXT_REPLY");
                    commentReply = replyComment.toString().trim();
                }
                new CommentTask(context, commentReply, postId, postType, notificationId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    /**
     * Builds and posts the status notice the same way as the comment receiver's version. It uses
     * the notification id both as the pending-intent request code and as the notify id, so the
     * tapped notification is replaced.
     */
    public static void showNotification(BroadcastNotifPostActions actions, Context context, Intent intent, String content, int notificationId) {
        NotificationChannels.createStatusChannel(context);
        List<Intent> intents = new ArrayList<>();
        intents.add(intent);
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] intentArray = intents.toArray(new Intent[0]);
        // The caller's intent is copied before the flags are added. NEW_TASK lets a receiver's
        // context start the activity, and CLEAR_TASK empties the task first.
        intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
        notificationDisplayer.notify(notificationId, notification);
    }


    /**
     * Despite its name, this task creates a new post whose text is a link to the notified item. It
     * then shows a notice that opens the original post on failure or the new post on success.
     */
    public final class FetchPostTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final long postId;
        public final PostType postType;
        public final Context context;
        public final int notificationId;


        public FetchPostTask(Context context, long postId, PostType postType, int notificationId) {
            this.postId = postId;
            this.postType = postType;
            this.context = context;
            this.notificationId = notificationId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            PostForm form = new PostForm();
            String text;
            // NEWS items use the /news/ path and every other type uses /post/. For example, a POST
            // with id 42 gives a text ending in /post/42.
            if (postType == PostType.NEWS)
                text = "https://www.social.example" + "/news/" + postId;
            else
                text = "https://www.social.example" + "/post/" + postId;
            form.text = text;
            // Only the text is set on the form before it is sent.
            return SocialApi.createPost(context, form);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            try {
                if (response == null)
                    return;
                if (response.status == 0)
                    return;

                // Ordinal 1 shows the failure notice, and 0 or 2 show the success notice. Null,
                // status 0 or any other ordinal leaves the notification as it is.
                switch (ResultCodes.ordinal(response.status)) {
                    case 1:
                        // On failure no new post exists, so the notice opens the post that was
                        // being linked.
                        Post2 p = new Post2();
                        p.id = postId;
                        p.postType = postType;
                        String message = context.getString(R.string.notification_post_failed) + " \ud83d\uded1";
                        ArrayList<User> users = new ArrayList<>();
                        PostBundle bundle = new PostBundle();
                        bundle.post = p;
                        bundle.postCurrentPosition = 0;
                        bundle.isScrollToComment = false;
                        bundle.isOpenFormComment = false;
                        bundle.commentReplay = null;
                        bundle.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle.navigationLoadType = 2;
                        bundle.userToMention = users;
                        bundle.isVideo = false;
                        Intent intent = AppNavigator.createPostDetailIntent(context, bundle);
                        showNotification(BroadcastNotifPostActions.this, context, intent, message, notificationId);
                        break;
                    case 0:
                    case 2:
                        // On success, data is a TimestampedText whose timestamp field is taken as
                        // the new post's id. The type is always POST, set through a local that
                        // shadows the field.
                        TimestampedText timestampedText = (TimestampedText) response.data;
                        long newPostId = timestampedText.timestamp;
                        String message2 = context.getString(R.string.notification_post_success) + " \u2705";
                        PostType postType = PostType.POST;
                        Post2 p2 = new Post2();
                        p2.id = newPostId;
                        p2.postType = postType;
                        ArrayList<User> users2 = new ArrayList<>();
                        PostBundle bundle2 = new PostBundle();
                        bundle2.post = p2;
                        bundle2.postCurrentPosition = 0;
                        bundle2.isScrollToComment = false;
                        bundle2.isOpenFormComment = false;
                        bundle2.commentReplay = null;
                        bundle2.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle2.navigationLoadType = 2;
                        bundle2.userToMention = users2;
                        bundle2.isVideo = false;
                        Intent intent2 = AppNavigator.createPostDetailIntent(context, bundle2);
                        showNotification(BroadcastNotifPostActions.this, context, intent2, message2, notificationId);
                        break;
                }

            } catch (Exception e) {
                // A bad cast or any other exception is logged and the notification is removed.
                Logger2.logError(e);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.cancel(notificationId);
            }

        }

    }


    /**
     * Posts the inline reply as a top-level comment on the post (no subComment is set) and shows a
     * notice that opens the comment detail.
     */
    public final class CommentTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Context context;
        public final String text;
        public final long postId;
        public final PostType postType;
        public final int notificationId;

        public CommentTask(Context context, String text, long postId, PostType postType, int notificationId) {
            this.context = context;
            this.text = text;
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
            // Runs on the thread pool; the result is handled on the main thread in onPostExecute.
            return SocialApi.addComment(context, form);
        }


        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            try {
                if (response == null)
                    return;

                if (response.status == 0)
                    return;

                // Ordinals 0 and 2 mean success and 1 means failure. A null response or status 0
                // returns earlier and keeps the original notification.
                switch (ResultCodes.ordinal(response.status)) {
                    case 0:
                    case 2:
                        // If data is not an UploadedComment, this cast throws, and if data is null
                        // the next line throws. Both end in the catch, which removes the
                        // notification.
                        UploadedComment uploadedComment = (UploadedComment) response.data;
                        long commentId = uploadedComment.commentId;
                        Comment comment = new Comment();
                        comment.commentId = commentId;
                        comment.postId = postId;
                        comment.postType = postType;
                        final String message = context.getString(R.string.notification_comment_success) + " \u2705";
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
                        showNotification(BroadcastNotifPostActions.this, context, intent, message, notificationId);

                        break;
                    case 1:
                        // The failure notice still opens a comment detail for this post, built
                        // from whatever the response carried.
                        final String message2 = context.getString(R.string.notification_comment_failed) + " \ud83d\uded1";
                        // A rejected comment comes back without data; the notice is still shown,
                        // with no comment id.
                        UploadedComment uploadedComment1 = (UploadedComment) response.data;
                        if (uploadedComment1 == null) {
                            uploadedComment1 = new UploadedComment();
                        }
                        long commentId1 = uploadedComment1.commentId;
                        Comment comment1 = new Comment();
                        comment1.commentId = commentId1;
                        comment1.postId = postId;
                        comment1.postType = postType;
                        ArrayList<User> users1 = new ArrayList<>();
                        CommentBundle bundle1 = new CommentBundle();
                        bundle1.comment = comment1;
                        bundle1.currentPosition = -1;
                        bundle1.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle1.navigationLoadType = 2;
                        bundle1.userToMention = users1;
                        bundle1.editable = false;
                        bundle1.dirty = false;
                        Intent intent1 = AppNavigator.createCommentDetailIntent(context, bundle1);
                        showNotification(BroadcastNotifPostActions.this, context, intent1, message2, notificationId);
                        break;
                }

            } catch (Exception e) {
                // Any exception is logged and the tapped notification is cancelled.
                Logger2.logError(e);
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.cancel(notificationId);
            }

        }
    }


    /**
     * Likes the post from the notification and replaces the notification with a notice that opens
     * the post.
     */
    public final class PostLikeTask extends AsyncTask<Void, Void, ElteLorResponse> {
        /**
         * The Post2 built in onReceive; the same object is sent to the API and placed in the
         * bundle.
         */
        public final Post2 request;
        public final Context context;
        public final int notificationId;

        public PostLikeTask(Context context, Post2 request, int notificationId) {
            this.request = request;
            this.context = context;
            this.notificationId = notificationId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... voids) {
            // The like flag (isLocked, which setPostLike sends as like=1) is set on the object that
            // also goes into the bundle, so the reopened post carries it.
            request.isLocked = true;
            // Runs on the thread pool; the response is judged in onPostExecute.
            return SocialApi.setPostLike(context, request);
        }


        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            try {

                // A null response or status 0 returns without a notice, and the original
                // notification stays.
                if (response == null)
                    return;
                if (response.status == 0)
                    return;

                String message;
                Intent intent;

                // Ordinals 0 and 2 give the success notice and 1 the failure notice. Any other
                // ordinal returns before showNotification.
                switch (ResultCodes.ordinal(response.status)) {
                    case 0:
                    case 2:
                        message = context.getString(R.string.notification_post_like_success) + " \u2705";
                        ArrayList<User> users = new ArrayList<>();
                        PostBundle bundle = new PostBundle();
                        bundle.post = request;
                        bundle.postCurrentPosition = 0;
                        bundle.isScrollToComment = false;
                        bundle.isOpenFormComment = false;
                        bundle.commentReplay = null;
                        bundle.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle.navigationLoadType = 2;
                        bundle.userToMention = users;
                        bundle.isVideo = false;
                        intent = AppNavigator.createPostDetailIntent(context, bundle);
                        break;
                    // The failure notice also opens the post, built from the same request object.
                    case 1:
                        message = context.getString(R.string.action_failed) + " \ud83d\uded1";
                        ArrayList<User> users2 = new ArrayList<>();
                        PostBundle bundle2 = new PostBundle();
                        bundle2.post = request;
                        bundle2.postCurrentPosition = 0;
                        bundle2.isScrollToComment = false;
                        bundle2.isOpenFormComment = false;
                        bundle2.commentReplay = null;
                        bundle2.navigationStartType = StartType.START_FROM_OUTSIDE;
                        bundle2.navigationLoadType = 2;
                        bundle2.userToMention = users2;
                        bundle2.isVideo = false;
                        intent = AppNavigator.createPostDetailIntent(context, bundle2);
                        break;
                    default:
                        return;
                }

                showNotification(BroadcastNotifPostActions.this, context, intent, message, notificationId);
            } catch (Exception e) {
                // Exceptions are only logged here. Unlike in the other tasks, the original
                // notification is not cancelled.
                Logger2.logError(e);
            }

        }

    }

}
