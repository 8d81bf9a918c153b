/*
 * Plays the video of a single post full screen. onCreate reads a PostBundle from the launching
 * intent, attaches click handlers to the action buttons and builds an ExoPlayer with a short
 * buffer. Only when the post has isSponsored set does it bind that player to the views and start
 * the URL held in post.language. The lifecycle methods share the player field: onResume restarts
 * it, onPause pauses it, and onDestroy releases it and sets it to null so those calls then skip
 * it. downloadReceiver is registered in onResume and unregistered in onPause, so download results
 * are only reported while the screen is in the foreground.
 */
package com.eltelor.presentation.video;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.ui.BaseActivity;
import app.listeners2.ActionClickListener;
import app.dialog.ReportClickListener;
import app.dispatch.ClickActionHandler;
import app.dispatch.ClickHandler;
import app.feed.MultiActionClickListener;
import handlers.UserClickHandler;
import logging.Logger2;
import app.model.Post2;
import app.model.StartType;
import app.analytics.AppNavigator;
import video.ControllerVisibilityListener;
import video.PlaybackStateListener;
import app.post.PostAction;
import app.post.PostBundle;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.vote.VoteHelper;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class VideoPlayerActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public static final int ZERO = 0;

    //views
    public View closeView;
    public ImageView shareView, commentView,
            likeView, dislikeView;

    public View downloadView;
    public ProgressBar progressBar;

    public View rootView;
    public View staticsView;
    /**
     * The side column of actions, shown and hidden together with the player controls (the same
     * view as staticsView).
     */
    public View overlayView;

    public StyledPlayerView playerView;
    public ExoPlayer player;

    public Post2 post;
    /**
     * The bundle this screen was started with, handed on to VideoFloatingWindowService when the
     * video moves to the floating window (app.audio.ClickListener).
     */
    public PostBundle postBundle;
    public VoteHelper tracker;
    /**
     * Comes from the bundle and stays null when the intent has none, which sends onBackPressed to
     * its default branch.
     */
    public StartType startType;
    /**
     * The row index of the post in the calling list, sent back with the post when the screen was
     * started for a result.
     */
    public int postPosition;
    /**
     * The DownloadManager id that downloadReceiver looks up; it stays 0 unless another class
     * assigns it.
     */
    public long downloadId = 0;

    /**
     * Styles the like and dislike buttons from two flags on the post. isHiddenPost gives like the
     * green background, otherwise isLocked gives dislike the red one, otherwise both get the
     * stroke background. isHiddenPost wins when both flags are set.
     */
    public final void updateReactionButtons(Post2 post) {
        ImageView lastView;
        if (post.isHiddenPost) {
            likeView.setBackgroundResource(R.drawable.bg_texticon_green);
            likeView.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            dislikeView.setBackgroundResource(R.drawable.bg_texticon_strock);
            lastView = dislikeView;
        } else if (post.isLocked) {
            dislikeView.setBackgroundResource(R.drawable.bg_texticon_red);
            dislikeView.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            likeView.setBackgroundResource(R.drawable.bg_texticon_strock);
            lastView = likeView;
        } else {
            likeView.setBackgroundResource(R.drawable.bg_texticon_strock);
            likeView.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            dislikeView.setBackgroundResource(R.drawable.bg_texticon_strock);
            lastView = dislikeView;
        }
        // Each branch tints one button and leaves the other for this line, so both buttons always
        // end with the same white MULTIPLY filter and only their backgrounds differ.
        lastView.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        tracker = new VoteHelper(this);

        // get intent extra data
        {
            Intent intent = getIntent();
            // Without extras, or without the bundle extra, post stays null, and the player is
            // built below but never given media.
            if (intent.getExtras() != null) {
                PostBundle postBundle = (PostBundle) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_BUNDLE");
                this.postBundle = postBundle;
                if (postBundle != null) {
                    post = postBundle.post;
                    postPosition = postBundle.postCurrentPosition;
                    startType = postBundle.navigationStartType;
                }
            }
        }
        closeView = findViewById(R.id.vClose);

        playerView = findViewById(R.id.vPlayer);

        likeView = findViewById(R.id.vLike);
        dislikeView = findViewById(R.id.vDislike);

        shareView = findViewById(R.id.vShare);
        commentView = findViewById(R.id.vComment);
        progressBar = findViewById(R.id.progressBar);
        downloadView = findViewById(R.id.vDownload);
        staticsView = findViewById(R.id.vStatics);
        overlayView = staticsView;
        rootView = findViewById(R.id.vRoot);

        closeView.setOnClickListener(new app.dialog.ActionClickListener(7, this));

        dislikeView.setOnClickListener(new ReportClickListener(9, this));
        likeView.setOnClickListener(new ClickHandler(7, this));

        shareView.setOnClickListener(new ClickActionHandler(10, this));
        commentView.setOnClickListener(new ActionClickListener(
                10, this));


        downloadView.setOnClickListener(new UserClickHandler(9, this));

        // player starts null on every new instance, so the player is built once per activity.
        if (player == null) {
            DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);

            // Keeps between 2 and 5 seconds buffered and starts once 1.5 s is loaded, or 2 s after
            // a stall. ExoPlayer rejects values where either start threshold exceeds minBufferMs
            // or minBufferMs exceeds maxBufferMs; here 1500 and 2000 are both at most 2000, which
            // is at most 5000.
            int minBufferMs = 2000;
            int maxBufferMs = 5000;
            int bufferForPlaybackMs = 1500;
            int bufferForPlaybackAfterRebufferMs = 2000;

            String bufferForPlaybackMsKey = "bufferForPlaybackMs";
            String bufferForPlaybackAfterRebufferMsKey = "bufferForPlaybackAfterRebufferMs";
            String minBufferKey = "minBufferMs";
            String maxBufferKey = "maxBufferMs";


            // -1 is C.LENGTH_UNSET, so the load control derives its byte target from the selected
            // tracks. Prioritizing time lets the buffer durations above decide when loading stops,
            // even after that byte target is reached.
            int priorityOffset = -1;
            boolean prioritizeTimeOverSizeThresholds = true;

            // setBufferDurationsMs checks the order of the four values above.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator)
                    .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                    .setTargetBufferBytes(priorityOffset).setPrioritizeTimeOverSizeThresholds(prioritizeTimeOverSizeThresholds).build();

            DefaultTrackSelector dataSourceFactory = new DefaultTrackSelector(this);
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
            playerBuilder.setTrackSelector(dataSourceFactory);
            playerBuilder.setLoadControl(loadControl);
            player = playerBuilder.build();
        }

        // The post's isSponsored flag decides whether anything plays; the media URL is read from
        // post.language.
        if (post != null && post.isSponsored) {
            String url = post.language;
            updateReactionButtons(post);

            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
            // The progress bar is shown before preparing, and nothing in this method hides it
            // again.
            ViewUtils.showProgress(progressBar);
            player.addListener(new PlaybackStateListener(this));

            playerView.setShowPreviousButton(false);
            playerView.setShowNextButton(false);
            playerView.setControllerVisibilityListener(new ControllerVisibilityListener(this));

            // Resize mode 0 is RESIZE_MODE_FIT, which keeps the whole frame visible and
            // letterboxes the rest.
            playerView.setResizeMode(0);
            // The built-in controller is off. The separate controls view found below is bound to
            // the player and toggled through the click listener on rootView.
            playerView.setUseController(false);
            playerView.setPlayer(player);

            Uri uri = Uri.parse(url);
            MediaItem mediaItem = MediaItem.fromUri(uri);

            // Passing true makes the player request audio focus and react when focus is lost.
            player.setAudioAttributes(audioAttributes, true);
            player.setMediaItem(mediaItem);
            player.prepare();
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            StyledPlayerControlView controlsView = findViewById(R.id.controls);
            controlsView.setPlayer(player);
            controlsView.setAnimationEnabled(true);
            rootView.setOnClickListener(new MultiActionClickListener(
                    8, this, controlsView));
            // play() sets playWhenReady, so the video starts as soon as prepare() has buffered
            // enough.
            player.play();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The player is null after onDestroy; otherwise the controls are hidden on return and
        // playback resumes.
        if (player != null) {
            playerView.hideController();
            player.play();
        }
        try {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Paired with unregisterReceiver in onPause. If registration fails here, the
            // IllegalArgumentException thrown by that later unregister is caught and logged there.
            ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
            Logger2.warn(e);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releasing frees the decoders; setting the field to null makes onResume and onPause skip
        // the player afterwards.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            Logger2.warn(e);
        }
    }

    @Override
    public final void onBackPressed() {
        // START_FOR_RESULT returns the post, its position and PostAction.UPDATE so the caller can
        // refresh that row. START_FROM_OUTSIDE opens HomeActivity before finishing. Every other
        // value, null included, takes the default back behaviour.
        if (startType == StartType.START_FOR_RESULT) {
            Intent data = new Intent();
            data.putExtra("com.example.hmo.bns.KEY_POST", post);
            data.putExtra("com.example.hmo.bns.KEY_POST_POSITION", postPosition);
            data.putExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION", PostAction.UPDATE);
            setResult(RESULT_OK, data);
            finish();
        } else if (startType == StartType.START_FROM_OUTSIDE) {
            AppNavigator.startActivityWithTransition(this, HomeActivity.class);
            finish();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * download receiver
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Looks up the row for downloadId. If no row is found, moveToFirst is false and no
            // toast is shown. STATUS_SUCCESSFUL shows the success toast, and every other status,
            // including pending or running ones, shows the failure toast.
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                try {
                    DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadmanager.query(query);
                    if (cursor.moveToFirst()) {
                        int downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        Logger2.debug("cursor" + downloadId + "__" + downloadStatus);
                        switch (downloadStatus) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                AppUtils.showLongToast(context, getString(R.string.label_download_success));
                                break;
                            case DownloadManager.STATUS_FAILED:
                            default:
                                AppUtils.showLongToast(context, getString(R.string.label_download_failed));
                                break;
                        }
                    }
                    // Closed on both paths, row found or not; if a call before it throws, the
                    // catch below only logs and shows no toast.
                    cursor.close();
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        }
    };

}
