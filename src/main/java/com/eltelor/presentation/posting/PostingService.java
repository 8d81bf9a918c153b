/*
 * Runs a video post upload as a foreground service driven by two intent actions. The start action
 * posts an ongoing notification, then creates a VideoPostProcessor whose listener is a
 * PostingUploadListener and processes the video URI taken from the intent. Progress and outcomes
 * go out as local broadcasts on the post-status action. PostingTask sends the form to
 * SocialApi.createPost, and on success posts a notification that opens the new post. The stop
 * action, sent by PostingCancelBroadcast, cancels both tasks. The static running flag is shared
 * with the broadcast receiver.
 */
package com.eltelor.presentation.posting;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eltelor.R;

import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.PostType;
import app.model.StartType;

import app.form.PostForm;
import app.comment3.TimestampedText;
import app.comment3.UploadState;

import app.notification2.NotificationChannels;
import app.notification.model.NotificationChannelSettings;

import api.SocialApi;

import app.analytics.AppNavigator;

import app.post.PostBundle;

import logging.Logger2;

import video.VideoPostProcessor;

import java.util.ArrayList;

public class PostingService extends Service {

    /**
     * Static, so other classes can read it without binding: true from onCreate until the stop
     * action, a failure, a finished post or onDestroy clears it.
     */
    public static boolean running;
    /**
     * Cancelled with interruption by the stop action; it is null-checked there because nothing in
     * this class assigns it.
     */
    public AsyncTask uploadTask;
    /**
     * Replaced on each start action; the stop action reads its task field to cancel processing in
     * progress.
     */
    public VideoPostProcessor uploader;

    @Override
    public final void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // With START_STICKY the system may restart the service with a null intent, in which case
        // nothing runs.
        if (intent != null) {

            if ("com.example.hmo.bns.ACTION_START_FOREGROUND_ACTION".equals(intent.getAction())) {

                NotificationChannelSettings notificationSettings = new NotificationChannelSettings();
                notificationSettings.channelId = "com.eltelor.CHANNEL_ID_UPLOAD";
                notificationSettings.channelName = "Notifications Service";
                notificationSettings.importance = NotificationManager.IMPORTANCE_LOW;
                // The channel must exist before notifications that name its id are shown; low
                // importance keeps the progress notification quiet.
                NotificationChannels.createChannel(this, notificationSettings);

                Intent cancelIntent = new Intent(this, PostingCancelBroadcast.class);
                // Request code 0 and no extras, so every start yields the same immutable broadcast
                // for the cancel button.
                PendingIntent cancelPendingIntent =
                        PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE);

                // An indeterminate progress bar is used because no progress numbers are passed to
                // it.
                Notification notification = new NotificationCompat.Builder(this, "com.eltelor.CHANNEL_ID_UPLOAD")
                        .setSmallIcon(R.drawable.ic_logo_notif)
                        .setContentTitle(getString(R.string.label_uploading_post))
                        .setContentText(getString(R.string.label_uploading))
                        .setOngoing(true)
                        .setProgress(0, 0, true)
                        .addAction(R.drawable.ic_cancel, getString(R.string.label_cancel),
                                cancelPendingIntent)
                        .build();

                NotificationManagerCompat helper = NotificationManagerCompat.from(this);
                // Id 1 is shared by the progress, failure and success notifications, so each one
                // replaces the one before.
                helper.notify(1, notification);

                // Passing the same id and notification keeps a single notification while the
                // service runs in the foreground.
                startForeground(1, notification);

                //here to prepare the video
                try {

                    uploader = new VideoPostProcessor(this);

                    // A missing URI extra makes Uri.parse throw, and a wrong form type fails the
                    // cast; either way the catch shows the failure notification.
                    PostForm postForm = (PostForm) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_FORM");
                    Uri postUri = Uri.parse(intent.getStringExtra("com.example.hmo.bns.KEY_POST_VIDEO_URI"));
                    // The listener is set before processVideo so that reports from processing can
                    // reach this service.
                    uploader.listener = new PostingUploadListener(this, postForm);
                    uploader.processVideo(postUri);
                } catch (Exception e) {
                    showFailureNotification();

                }

            } else if ("com.example.hmo.bns.ACTION_STOP_FOREGROUND_ACTION".equals(intent.getAction())) {

                Logger2.log("ACTION_STOP_FOREGROUND_ACTION");
                // The foreground state is dropped and CANCEL is broadcast before the tasks are
                // cancelled; cancel(true) interrupts them if they are running.
                stopForeground(true);
                stopSelf();
                running = false;

                broadcastStatus(UploadState.CANCEL);

                if (uploader != null) {
                    // Reading and cancelling the processor's task is guarded, so a failure here
                    // only prints the stack trace and the upload task is still cancelled.
                    try {
                        AsyncTask processingTask = uploader.task;
                        if (processingTask != null) {
                            processingTask.cancel(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (uploadTask != null) {
                    uploadTask.cancel(true);
                }
            }
        }

        return Service.START_STICKY;
    }

    /** The form the video processor reports in: the status goes out as a broadcast. */
    public final void updateState(UploadState status) {
        broadcastStatus(status);
    }

    /** The form the video processor reports a failed processing or upload in. */
    public final void onProcessingFailed() {
        showFailureNotification();
    }

    /**
     * Sent only within the app process; receivers read the UploadState from the post-status extra.
     */
    public final void broadcastStatus(UploadState status) {
        Intent intent = new Intent("com.example.hmo.bns.ACTION_POST_STATUS");
        intent.putExtra("com.example.hmo.bns.KEY_POST_STATUS", status);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    /**
     * Drops the foreground state, broadcasts FAILED and replaces notification 1 with a dismissible
     * message that has no progress bar and no cancel button.
     */
    public final void showFailureNotification() {

        stopForeground(true);
        running = false;

        broadcastStatus(UploadState.FAILED);

        Notification notification = new NotificationCompat.Builder(this, "com.eltelor.CHANNEL_ID_UPLOAD")
                .setSmallIcon(R.drawable.ic_logo_notif)
                .setContentTitle(getString(R.string.label_uploading_post))
                .setContentText(getString(R.string.label_failed_upload) + " \uD83D\uDEAB")
                .setAutoCancel(true)
                .build();

        NotificationManagerCompat helper = NotificationManagerCompat.from(this);
        helper.notify(1, notification);
    }

    /*
     * Sends the post form to the api server.
     * */
    public final class PostingTask extends AsyncTask<Void, String, ElteLorResponse<TimestampedText>> {

        public final PostForm form;

        public PostingTask(PostForm form) {
            this.form = form;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse<TimestampedText> doInBackground(Void... voids) {
            // Runs off the main thread; the response is handed to onPostExecute on the main
            // thread.
            return SocialApi.createPost(PostingService.this, form);
        }

        @Override
        public final void onPostExecute(ElteLorResponse<TimestampedText> response) {
            super.onPostExecute(response);

            // A response counts as success only when it is non-null and its status is neither 0
            // nor 2; for example, status 1 succeeds, while status 2 or a null response goes to the
            // failure path.
            if (response != null && response.status != 0 && response.status != 2) {
                // The post id is read from the timestamp field of the returned data and is used
                // for the broadcast, the detail screen and the notification's request code.
                long postId = response.data.timestamp;

                stopForeground(true);
                running = false;

                Intent statusIntent = new Intent("com.example.hmo.bns.ACTION_POST_STATUS");
                statusIntent.putExtra("com.example.hmo.bns.KEY_POST_STATUS", UploadState.SUCCESS);
                statusIntent.putExtra("com.example.hmo.bns.KEY_POST_ID", postId);
                // Unlike broadcastStatus, this SUCCESS broadcast also carries the post id extra.
                LocalBroadcastManager.getInstance(PostingService.this).sendBroadcast(statusIntent);
                onPostSuccess(postId);

            } else {

                showFailureNotification();
                stopForeground(false);
            }

            // Cleared on both the success and the failure path.
            running = false;
        }
    }

    /**
     * Builds a minimal Post2 holding only its type and id and opens the post detail screen through
     * a notification; the screen is marked as started from outside the app.
     */
    private void onPostSuccess(long postId) {

        Post2 post = new Post2();
        post.postType = PostType.POST;
        post.id = postId;

        Intent intent2 = AppNavigator.createPostDetailIntent(this, new PostBundle(post, 0,
                false, false, null,
                StartType.START_FROM_OUTSIDE, 2, new ArrayList<>(), true));

        //do something after the notification is clicked
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(PostingService.this);
        // TaskStackBuilder adds the parent activities of the detail screen, so that going back
        // from it lands inside the app.
        stackBuilder.addNextIntent(intent2);
        // The request code is the post id cast to int, so different posts get different
        // PendingIntents; for example, post 42 uses code 42, and FLAG_UPDATE_CURRENT refreshes the
        // extras when a code repeats.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) postId,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        //notification
        Notification notification = new NotificationCompat.Builder(this, "com.eltelor.CHANNEL_ID_UPLOAD")
                .setSmallIcon(R.drawable.ic_logo_notif)
                .setContentTitle(getString(R.string.label_uploading_post))
                .setContentText(getString(R.string.label_success_upload) + " \u2705")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManagerCompat helper = NotificationManagerCompat.from(this);
        // Replaces the ongoing upload notification, which shares id 1.
        helper.notify(1, notification);
    }


}
