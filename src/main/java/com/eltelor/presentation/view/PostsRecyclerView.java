/*
 * Decides which visible feed row should autoplay its video and drives either a native
 * ExoPlayer-based player or a YouTube player into that row. When scrolling goes idle,
 * updateVideoPlayback picks a target position using getTargetPositionComplete,
 * getTargetPositionBetween and getVisibleVideoSurfaceHeight, then hands the row's PlayerViews tag
 * to the matching controller. playingPosition, playerType and currentPostHolder are shared state.
 * Playback sets them, detaching rows and failed target searches clear playingPosition, and
 * startPlayback and the fullscreen launcher read them. Scrolling also preloads images and videos a
 * few rows ahead, and the video preload tasks are kept so releaseResources can cancel them.
 */
package com.eltelor.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.eltelor.presentation.video.player.youtube.YouTubePlayerTimerView;
import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableList;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioPlayer;
import callback.FullscreenCallback;
import feed.FeedSection;
import app.feed2.PostViewHolder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import logging.Logger2;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;
import app.model2.LaunchMode;
import app.model2.Post;
import app.model2.User;
import app.navigation.Navigator;
import app.news.NewsItem;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import app.ui.player.PlayerViews;
import app.ui.player.VideoPreloader;
import app.model.post.PostBundle;
import app.model.post.PostQuery;
import app.postvideo.PostVideoPlayer;
import app.postvideo.YouTubeListener;
import app.postvideo.YouTubePlayerController;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import app.youtube.YouTubePlayerUi;

/**
 * Items may be Post, FeedSection, NewsItem or PostQuery; getPost turns each into a Post, and any
 * other item type counts as a row without a post.
 */
public class PostsRecyclerView<T> extends RecyclerView {

    /**
     * Start of the whole-list scan used when the layout manager reports no visible positions.
     */
    public static final int START_INDEX = 0;

    /**
     * Application context, used for Glide, dp conversion and launching the post screen, so
     * activity starts need FLAG_ACTIVITY_NEW_TASK.
     */
    public Context appContext;

    /**
     * 8dp in pixels, used as the corner radius when preloading link images.
     */
    public int margin;
    /**
     * Controller for native (ExoPlayer) video rows, selected when playerType is 1.
     */
    public PostVideoPlayer videoPlayerManager;
    /**
     * Controller for YouTube rows, selected when playerType is 2.
     */
    public YouTubePlayerController videoViewManager;

    /**
     * Filled by preloadingVideo with non-null preload tasks; releaseResources cancels them and
     * empties the list.
     */
    public final ArrayList<AsyncTask<Void, Void, Void>> pendingTasks = new ArrayList<>();
    /**
     * Positions from the layout manager index straight into this list, so it has to be in the same
     * order as the adapter's items.
     */
    public List<T> posts = new ArrayList<>();
    public Activity activity;

    /**
     * Captured once in the constructor and used by getVisibleVideoSurfaceHeight; they are not
     * updated if the display size changes later.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    /**
     * Adapter position of the row that holds a player, or -1 for none. getPost can reset it as a
     * side effect, which is why updateVideoPlayback saves and restores it.
     */
    public int playingPosition = -1;
    // 1 = native video player, 2 = YouTube player
    public int playerType;

    /**
     * Set when updateVideoPlayback binds a row, and read by the idle-scroll, detach and fullscreen
     * handlers to toggle that row's overlays.
     */
    public PlayerViews currentPostHolder;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it are seen
     * here.
     */
    public void setPosts(List<T> posts) {
        this.posts = posts;
    }

    public PostsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
            // Layout previews skip all setup, so the window manager, players and listeners are
            // only touched at runtime.
            if (!isInEditMode()) {
                appContext = context.getApplicationContext();

                margin = DisplayUtils.dpToPx(context, 8);

                // Get display size in pixels
                Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Display size in pixels of the default display, including any rows hidden under
                // system bars.
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;

                // Each controller gets its own FullscreenLauncher, and both launchers open
                // whichever post is at playingPosition.
                videoPlayerManager = new PostVideoPlayer(context, new FullscreenLauncher());
                videoViewManager = new YouTubePlayerController(context, new FullscreenLauncher());

                // The scroll listener triggers playback decisions and preloading; the attach
                // listener tears playback down when the bound row leaves the screen.
                addOnScrollListener(new ScrollListener());
                addOnChildAttachStateChangeListener(new ChildAttachListener());
            }
    }

    /**
     * Returns the Post behind a position, or null when the position is out of range or the item
     * has none. A FeedSection yields its payload and a NewsItem yields its attachment's post. When
     * an in-range item yields no post, playingPosition is set to -1. For example, with 5 items,
     * getPost(5) and getPost(-1) return null and leave playingPosition as it is, while a NewsItem
     * without an attachment at position 2 returns null and clears it.
     */
    public final Post getPost(int position) {
        Post post = null;
        if (posts.size() > position && position >= 0) {
            Object item = posts.get(position);
            if (item instanceof Post) {
                post = (Post) item;
            } else if (item instanceof FeedSection) {
                FeedSection section = (FeedSection) item;
                post = section.payload;
            } else if (item instanceof NewsItem) {
                NewsItem newsItem = (NewsItem) item;
                if (newsItem.attachment != null) {
                    post = newsItem.attachment.post;
                } else {
                    playingPosition = -1;
                }
            } else {
                if (item instanceof PostQuery) {
                    PostQuery postQuery = (PostQuery) item;
                    try {
                        // Any exception while reading the filter is logged and the row is treated
                        // as having no post.
                        post = postQuery.filter;
                    } catch (Exception e) {
                        Logger2.logException(e);
                        playingPosition = -1;
                    }
                } else {
                    playingPosition = -1;
                }
            }
        }
        return post;
    }

    /**
     * Estimates how many pixels of a row are on screen. The adapter position is turned into a
     * child index by its distance from the first visible position, and the child's top is read in
     * window coordinates. A top at or below zero gives screenHeight minus top: a top of 1500 on a
     * 2000px screen gives 500. Returns 0 with no layout manager or no child at that index. Callers
     * compare these values to pick a row and check them against a 300dp minimum.
     */
    public final int getVisibleVideoSurfaceHeight(int playPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }

        // Math.abs keeps the child index non-negative even when playPosition comes before the
        // first visible position, including -1.
        int at = Math.abs(playPosition - layoutManager.findFirstVisibleItemPosition());
        Logger2.log("getVisibleVideoSurfaceHeight: at: %s", at);

        View child = getChildAt(at);
        if (child == null) {
            return 0;
        }

        int[] location = new int[2];
        child.getLocationInWindow(location);

        if (location[1] < 0) {
            return location[1] + this.screenWidth;
        } else {
            return this.screenHeight - location[1];
        }
    }

    /**
     * Looks only at the first and last completely visible rows. The first wins if its visible
     * height is not greater than the last one's and it has a playable video; otherwise the last
     * wins if playable; otherwise -1. Example: rows 3 (800px) and 4 (1200px) both playable gives
     * 3, because 800 <= 1200.
     */
    private int getTargetPositionComplete() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }

        int targetPosition = -1;

        int leftTargetPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        int rightTargetPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        // If either side is -1, getPost returns null for it, so only the other side can be chosen.
        if (leftTargetPosition != -1 || rightTargetPosition != -1) {
            Post leftPost = getPost(leftTargetPosition);
            Post rightPost = getPost(rightTargetPosition);

            boolean isCurrent = getVisibleVideoSurfaceHeight(leftTargetPosition) <= getVisibleVideoSurfaceHeight(
                    rightTargetPosition);

            if (isCurrent && leftPost != null && leftPost.hasPlayableVideo()) {
                targetPosition = leftTargetPosition;
            } else if (rightPost != null && rightPost.hasPlayableVideo()) {
                targetPosition = rightTargetPosition;
            }
        }

        return targetPosition;
    }

    /**
     * Scans the inclusive range and, for each playable row i after the first, compares it with
     * i-1. The result is i unless i-1 is playable and shows strictly more pixels. Later playable
     * rows overwrite earlier results, so the last playable row in the range and its predecessor
     * decide the outcome. Example: range 2..4 with rows 2 and 4 playable sets 2, then at i=4 row 3
     * is not playable, so the result is 4. Returns -1 if nothing in the range is playable.
     */
    public final int getTargetPositionBetween(int startPosition, int endPosition) {
        Logger2.log("getTargetPositionBetween: start =>" + startPosition);
        Logger2.log("getTargetPositionBetween: end =>" + endPosition);

        int targetPosition = -1;

        for (int i = startPosition; i <= endPosition; i++) {
            Post post = getPost(i);
            if (post != null && post.hasPlayableVideo()) {
                if (i == startPosition) {
                    targetPosition = startPosition;
                    continue;
                }
                int current = i - 1;
                boolean isCurrent = getVisibleVideoSurfaceHeight(current) <= getVisibleVideoSurfaceHeight(i);
                Logger2.log("isCurrent: " + isCurrent);
                Post currentPost = getPost(current);

                if (isCurrent || currentPost == null || !currentPost.hasPlayableVideo()) {
                    targetPosition = i;
                } else {
                    targetPosition = current;
                }
            }
        }

        return targetPosition;
    }

    /**
     * Pauses the native player unconditionally. If a YouTube player exists, it is paused and its
     * current progress (0 when there is no UI) is stored under mediaId, so startPlayback can seek
     * back to it.
     */
    public final void pauseAudio() {
        videoPlayerManager.pause();
        YouTubePlayerController controller = videoViewManager;
        YouTubePlayer youTubePlayer = controller.youTubePlayer;
        if (youTubePlayer != null) {
            youTubePlayer.pause();
            long postId = controller.mediaId;
            YouTubePlayerUi playerUi = controller.playerUi;
            MyApplication.videoProgressCache.savePosition(
                    playerUi == null ? 0 : playerUi.timerView.getCurrentProgress(), postId);
        }
    }

    /**
     * Resumes whichever controller playerType names, but only while some row is bound. The YouTube
     * path needs autoplay enabled; it zeroes the seek bar, restores the saved audio state, seeks
     * to the cached position for mediaId, then plays.
     */
    public final void startPlayback() {
        if (playingPosition != -1) {
            if (playerType == 1) {
                videoPlayerManager.resume();
            } else if (playerType == 2) {
                YouTubePlayerController controller = videoViewManager;
                if (controller.isAutoPlayEnabled()) {
                    YouTubePlayerUi playerUi = controller.playerUi;
                    if (playerUi != null) {
                        YouTubePlayerTimerView timerView = playerUi.timerView;
                        timerView.seekBar.setProgress(0);
                        timerView.seekBar.setMax(0);
                    }
                    if (controller.youTubePlayer != null) {
                        Logger2.log("initAudio");
                        controller.volumeState = controller.settings.getVideoAudioState();
                        controller.setVolumeControl(controller.volumeState);
                        controller.youTubePlayer.seekTo(MyApplication.videoProgressCache.getPosition(controller.mediaId));
                        controller.youTubePlayer.play();
                    }
                }
            }
        }
    }

    /**
     * Chooses the row that should play and binds, resumes or releases the players. isLastIndex is
     * true when the list cannot scroll further down, which switches to checking the last item.
     * With fromScroll true the candidate is always position 0, and playback continues only if that
     * item has a playable video. A target of -1 stops everything, a target equal to
     * playingPosition only resumes, and any other target is bound.
     */
    public final void updateVideoPlayback(boolean isLastIndex, boolean fromScroll) {
        LinearLayoutManager layoutManager = null;
        try {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        if (layoutManager == null) {
            return;
        }

        int targetPosition;
        // Reading the items below (getPost) may clear playingPosition; choosing the target leaves
        // the playing item as it was.
        int playing = playingPosition;

        if (fromScroll) {
            // The fromScroll path skips the visibility search and the 300dp check.
            targetPosition = 0;
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            if (linearLayoutManager != null) {
                if (!isLastIndex) {
                    // Completely visible rows are tried first; the partial-visibility logic below
                    // runs only when none of them has a playable video.
                    int startPosition = getTargetPositionComplete();
                    if (startPosition != -1) {
                        targetPosition = startPosition;
                    } else {
                        // Here endPosition holds the first visible position and lastPosition the
                        // last one.
                        int endPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                        Logger2.log("getTargetPosition: startPosition: " + endPosition);
                        Logger2.log("getTargetPosition: endPosition: " + lastPosition);

                        // The layout manager reports -1 when no row is visible, which leads to the
                        // whole-list scan below.
                        if (endPosition >= 0 && lastPosition >= 0) {
                            Post firstPost = getPost(endPosition);
                            Post lastPost = getPost(lastPosition);

                            // A null on either side means a row without a post, so the range scan
                            // decides instead of comparing the two ends.
                            if (firstPost == null || lastPost == null) {
                                targetPosition = getTargetPositionBetween(endPosition, lastPosition);
                            } else {
                                Logger2.log("getTargetPosition: startPost: " + firstPost.video);
                                Logger2.log("getTargetPosition: endPost: " + lastPost.video);

                                if (firstPost.hasPlayableVideo() && lastPost.hasPlayableVideo()) {
                                    // When more than one row lies between the ends, the comparison
                                    // is narrowed to the first visible row and the one after it.
                                    // Example: first 3, last 6 compares 3 with 4; first 3, last 4
                                    // stays unchanged.
                                    lastPosition = lastPosition - endPosition > 1 ? endPosition + 1 : lastPosition;

                                    if (endPosition == lastPosition) {
                                        targetPosition = endPosition;
                                    } else {
                                        // The first row must show strictly more pixels to win, so
                                        // ties go to the later row.
                                        int position = getVisibleVideoSurfaceHeight(endPosition) > getVisibleVideoSurfaceHeight(lastPosition)
                                                ? endPosition
                                                : lastPosition;
                                        Post post = getPost(position);
                                        // Only native video is accepted here; a YouTube-only post
                                        // at this position falls back to the range scan.
                                        if (post != null && post.video == true) {
                                            targetPosition = position;
                                        } else {
                                            targetPosition = getTargetPositionBetween(endPosition, lastPosition);
                                        }
                                    }
                                } else if (firstPost.hasPlayableVideo() && !lastPost.hasPlayableVideo()) {
                                    targetPosition = endPosition;
                                } else if (!firstPost.hasPlayableVideo() && lastPost.hasPlayableVideo()) {
                                    targetPosition = lastPosition;
                                } else {
                                    targetPosition = getTargetPositionBetween(endPosition, lastPosition);
                                }
                            }
                        } else {
                            targetPosition = getTargetPositionBetween(START_INDEX, posts.size());
                        }
                    }
                } else {
                    // At the bottom, the last item wins outright if it is a native video;
                    // otherwise the scan runs from the first visible row to the end.
                    int startPosition = posts.size() - 1;
                    Post post = getPost(startPosition);
                    if (post != null && post.video) {
                        targetPosition = startPosition;
                    } else {
                        targetPosition = getTargetPositionBetween(linearLayoutManager.findFirstVisibleItemPosition(), startPosition);
                    }
                }

                Logger2.log(
                        "getVisibleVideoSurfaceHeight: " + getVisibleVideoSurfaceHeight(targetPosition));

                Logger2.log("getTargetPosition: targetPosition =>" + targetPosition);

                Logger2.log("dp: " + DisplayUtils.dpToPx(appContext, 300));

                // Drops any target with less than 300dp visible. At a density of 3, a row needs at
                // least 900px on screen.
                if (getVisibleVideoSurfaceHeight(targetPosition) < DisplayUtils.dpToPx(appContext, 300)) {
                    targetPosition = -1;
                }
            } else {
                targetPosition = -1;
            }
        }

        // Undoes any reset of playingPosition made by the getPost calls above, so the comparison
        // below sees the real playing row.
        playingPosition = playing;

        // When item 0 is not playable, only the controller matching its flags is released, and
        // playingPosition keeps its saved value.
        if (fromScroll) {
            Post activePost = getPost(targetPosition);
            playingPosition = playing;
            if (activePost == null || !activePost.hasPlayableVideo()) {
                if (activePost != null && activePost.video) {
                    videoPlayerManager.removeVideoView();
                }
                if (activePost != null && activePost.youtubeVideo) {
                    videoViewManager.release();
                }
                return;
            }
        }

        // No qualifying row, so both players are detached and released and nothing counts as
        // playing.
        if (targetPosition == -1) {
            Logger2.log("removeVideoViewAndPause");
            videoPlayerManager.removeVideoView();
            videoPlayerManager.pause();
            videoViewManager.release();
            playingPosition = -1;
            return;
        }

        Logger2.log("targetPosition : " + targetPosition);
        Logger2.log("playPosition : " + playingPosition);

        // Same row as before: nothing is rebound. Overlays are hidden again and native video
        // resumes, but only when both controllers allow autoplay.
        if (targetPosition == playingPosition) {
            if (videoPlayerManager.isAutoPlayEnabled() && videoViewManager.isAutoPlayEnabled()) {
                Post post = getPost(targetPosition);
                if (currentPostHolder != null && post != null && post.hasPlayableVideo()) {
                    // ensure the current position of video surface view post is hidden
                    ViewUtils.hide(currentPostHolder.getPlayButton(), currentPostHolder.getLoadingView(),
                            currentPostHolder.getThumbnail());
                    if (post.video) {
                        videoPlayerManager.resume();
                    }
                }
            }
            return;
        }
        // playingPosition is updated before binding, so the early returns below still leave it
        // pointing at the new row.
        playingPosition = targetPosition;

        videoPlayerManager.removeVideoView();

        // Turns the adapter position into a child index; getChildAt returns null if that row is
        // not laid out.
        int currentPosition = targetPosition - layoutManager.findFirstVisibleItemPosition();

        Logger2.log("currentPosition : " + currentPosition);

        View view = getChildAt(currentPosition);
        if (view == null) {
            videoViewManager.release();
            return;
        }

        Object object = view.getTag();

        Logger2.log("view : " + object);

        // Only rows tagged with PlayerViews can host a player; any other tag releases both
        // controllers.
        if (object instanceof PlayerViews) {
            Post post = getPost(targetPosition);

            Logger2.log("post : " + post);

            if (post == null || !post.hasPlayableVideo()) {
                videoPlayerManager.release();
                videoViewManager.release();
                playingPosition = -1;
                return;
            }

            currentPostHolder = (PlayerViews) object;

            Logger2.log("postViewHolder : " + currentPostHolder);

            // youtubeVideo is checked first, so a post flagged for both kinds plays through the
            // YouTube controller.
            if (post.youtubeVideo) {
                YouTubePlayerController controller = videoViewManager;
                controller.holder = currentPostHolder;
                controller.container = (ConstraintLayout) controller.holder.getVideoContainer()
                        .findViewById(R.id.vVideoRoot);
                long postId = post.id;
                String videoId = post.youtubeVideoId;
                if (controller.isAutoPlayEnabled()) {
                    controller.mediaId = postId;
                    // Each bind releases the old YouTubePlayerView and creates a new one.
                    // Automatic initialization is turned off so the view is started here with the
                    // listener and options; controls(0) hides the player's own controls.
                    if (controller.youTubeView != null) {
                        controller.youTubeView.release();
                    }
                    controller.youTubeView = new YouTubePlayerView(controller.context);
                    controller.youTubeView.setEnableAutomaticInitialization(false);
                    IFramePlayerOptions.Builder optionsBuilder = new IFramePlayerOptions.Builder();
                    optionsBuilder.controls(0);
                    IFramePlayerOptions options = optionsBuilder.build();
                    YouTubeListener listener = new YouTubeListener(controller, videoId, postId);
                    controller.youTubeView.initialize(listener, true, options);
                    if (controller.holder != null) {
                        ViewUtils.show(controller.holder.getLoadingView());
                    }
                } else if (controller.holder != null) {
                    ViewUtils.show(controller.holder.getThumbnail(), controller.holder.getPlayButton(),
                            controller.holder.getControlsView());
                    ViewUtils.hide(controller.holder.getPlayerOverlay());
                }

                playerType = 2;
            } else if (post.video) {
                PostVideoPlayer manager = videoPlayerManager;
                manager.holder = currentPostHolder;
                long postId = post.id;
                String videoUrl = post.videoLink;
                Logger2.log("play");
                if (manager.isAutoPlayEnabled()) {
                    manager.mediaId = postId;
                    // The player is created lazily, and again whenever either the view or the
                    // player is missing.
                    if (manager.playerView == null || manager.player == null) {
                        manager.initPlayer();
                    }
                    manager.volumeState = manager.volumeSettings.getVideoAudioState();
                    manager.setVolumeControl(manager.volumeState);
                    manager.bindPlayerView();
                    // Detaching the shared player view from its previous parent lets it be placed
                    // in the new row's container.
                    ViewUtils.detach(manager.playerView);
                    if (manager.holder != null && manager.holder.getItemView() != null) {
                        manager.container = (ConstraintLayout) manager.holder.getItemView()
                                .findViewById(R.id.vVideoRoot);
                        ViewUtils.hide(manager.holder.getCoverImage());
                        ViewUtils.hide(manager.holder.getCoverOverlay());
                        ViewUtils.show(manager.holder.getVideoContainer(), manager.holder.getLoadingView(),
                                manager.holder.getControlsView());
                        if (videoUrl != null && !videoUrl.isEmpty()) {
                            ExoPlayer player = manager.player;
                            if (player != null) {
                                manager.playerView.setPlayer(player);
                                manager.setVolumeControl(manager.volumeState);
                                MediaItem mediaEntry = MediaItem.fromUri(Uri.parse(videoUrl));
                                ExoPlayer mediaPlayer = manager.player;
                                long position = MyApplication.videoProgressCache.getPosition(postId);
                                ImmutableList<MediaItem> mediaEntries = ImmutableList.of(mediaEntry);
                                // Loads the single item at index 0 and starts from the position
                                // cached for this post, so playback resumes where it stopped.
                                mediaPlayer.setMediaItems(mediaEntries, 0, position);
                                manager.player.prepare();
                                manager.player.play();
                            }
                        }
                    }
                } else if (manager.holder != null) {
                    ViewUtils.show(manager.holder.getThumbnail(), manager.holder.getPlayButton(),
                            manager.holder.getControlsView());
                    ViewUtils.hide(manager.holder.getPlayerOverlay());
                }
                // Set even when autoplay is off, so startPlayback later uses the native controller
                // for this row.
                playerType = 1;

                Logger2.log("videoPlayerManager : " + videoPlayerManager);
            }

        } else {
            videoPlayerManager.release();
            videoViewManager.release();
            playingPosition = -1;
        }
    }

    /**
     * Cancels pending preload tasks with interruption, empties the list, then releases both
     * players.
     */
    public final void releaseResources() {
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            for (AsyncTask<Void, Void, Void> asyncTask : pendingTasks) {
                if (asyncTask != null) {
                    asyncTask.cancel(true);
                }
            }
            pendingTasks.clear();
        }

        videoPlayerManager.release();
        videoViewManager.release();
    }

    /**
     * Only detachment matters: the bound row leaving stops its players, and any other row leaving
     * pauses the app's media controller.
     */
    public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        @Override
        public void onChildViewAttachedToWindow(View view) {}

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // The detached view's holder is resolved here so its audio player can be released
            // below.
            View viewChild = findContainingItemView(view);
            RecyclerView.ViewHolder holder = viewChild == null ? null : getChildViewHolder(viewChild);

            // Matches by the bound row's item view, so other rows leaving the window do not stop
            // the current video.
            if (currentPostHolder != null && currentPostHolder.getItemView().equals(view)) {
                // mute and reset the players when the playing item leaves the screen
                Logger2.log("turnOffSound");
                ExoPlayer player = videoPlayerManager.player;
                if (player != null) {
                    player.setVolume(0.0F);
                }
                YouTubePlayer youTubePlayer = videoViewManager.youTubePlayer;
                if (youTubePlayer != null) {
                    youTubePlayer.mute();
                }
                // Thumbnail and controls are restored only while playingPosition still maps to a
                // post.
                if (getPost(playingPosition) != null) {
                    ViewUtils.show(currentPostHolder.getThumbnail(),
                            currentPostHolder.getPlayButton(), currentPostHolder.getControlsView());
                    ViewUtils.hide(currentPostHolder.getPlayerOverlay());
                }
                Logger2.log("resetVideoView");
                videoPlayerManager.removeVideoView();
                videoPlayerManager.release();
                YouTubePlayerController controller = videoViewManager;
                Logger2.log("resetVideoView");
                // The YouTube view is removed only if it is still inside a parent; initialized is
                // cleared only when that removal happens.
                if (controller.initialized && controller.holder != null) {
                    Logger2.log("removeVideoView");
                    View youTubeView = controller.youTubeView;
                    if (youTubeView != null) {
                        ViewGroup parent = (ViewGroup) youTubeView.getParent();
                        if (parent != null) {
                            int indexOfChild = parent.indexOfChild(controller.youTubeView);
                            if (indexOfChild >= 0 && controller.holder != null) {
                                parent.removeViewAt(indexOfChild);
                                controller.initialized = false;
                            }
                        }
                    }
                    ViewUtils.detach(controller.youTubeView);
                }
                // Clearing the position makes the next idle scroll rebind the row, even if the
                // same one comes back.
                playingPosition = -1;
                // The two holder types keep their audio players in different fields, and each one
                // found is released.
                if (holder instanceof PostViewHolder) {
                    PostViewHolder feedHolder = (PostViewHolder) holder;
                    if (feedHolder.repostView != null) {
                        Logger2.log("clear");
                        AudioPlayer audioPlayer = feedHolder.repostView.playerController;
                        if (audioPlayer != null) {
                            audioPlayer.release();
                        }
                    }
                } else if (holder instanceof postlist.PostViewHolder) {
                    postlist.PostViewHolder feedHolder
                            = (postlist.PostViewHolder) holder;
                    if (feedHolder.audioHolder != null) {
                        Logger2.log("clear");
                        AudioPlayer audioPlayer = feedHolder.audioHolder.playerController;
                        if (audioPlayer != null) {
                            audioPlayer.release();
                        }
                    }
                }
            } else {
                // pause media playback through the transport controls
                Logger2.log("getTransportControls().pause()");
                if (activity != null) {
                    try {
                        ((MyApplication) activity.getApplication()).mediaController.getTransportControls().pause();
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                }
            }
        }
    }

    /**
     * What a row's fullscreen tap is handed to.
     */
    public interface FullscreenCallback extends callback.FullscreenCallback {
    }

    /**
     * Opens the post screen for the item at playingPosition, marked as video and passing the bound
     * row's state as the current position. It expects currentPostHolder to have been set by
     * updateVideoPlayback.
     */
    public final class FullscreenLauncher implements FullscreenCallback {
        @Override
        public void onFullscreenClick() {
            final Post post = getPost(playingPosition);
            ArrayList<User> commentUsers = new ArrayList<>();
            int viewMode = currentPostHolder.getState();
            LaunchMode launchMode = LaunchMode.START_FOR_RESULT;
            PostBundle postBundle = new PostBundle();
            postBundle.post = post;
            postBundle.postCurrentPosition = viewMode;
            postBundle.isOpenFormComment = false;
            postBundle.isScrollToComment = false;
            postBundle.commentReply = null;
            postBundle.navigationStartType = launchMode;
            postBundle.navigationLoadType = 1;
            postBundle.userToMention = commentUsers;
            postBundle.isVideo = true;
            Intent postActivity = Navigator.getPostIntent(appContext, postBundle);
            // Required because the activity is started from the application context rather than
            // from an Activity.
            postActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(postActivity);
        }
    }

    /**
     * Playback decisions run only when scrolling stops; preloading runs on every scroll callback.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The bound row's thumbnail and play button are shown again and its loading view
            // hidden before the next target is chosen.
            if (newState == SCROLL_STATE_IDLE) {
                if (currentPostHolder != null) {
                    ViewUtils.show(currentPostHolder.getThumbnail(),
                            currentPostHolder.getPlayButton());
                    ViewUtils.hide(currentPostHolder.getLoadingView());
                }

                if (AppUtils.shouldSkipAutoPlay(appContext)) {
                    return;
                }

                // canScrollVertically(1) is false at the bottom, which makes updateVideoPlayback
                // check the last item.
                updateVideoPlayback(!recyclerView.canScrollVertically(1), false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            preloadingImages();

            preloadingVideo();
        }
    }

    /**
     * Covers the last visible row and the four after it; a last visible row of 10 gives 10 through
     * 14. Link images are preloaded with the same center-crop and rounded-corner transform used
     * for display, and rows without a link image that hold a native video preload the video
     * instead. A failure on one row is logged and the loop moves on.
     */
    private void preloadingImages() {
        LinearLayoutManager layoutManager = null;
        try {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        } catch (Exception e) {
            Logger2.logException(e);
        }

        // Out-of-range positions are harmless because getPost returns null for them.
        int end = layoutManager.findLastVisibleItemPosition() + 4;

        for (int i = layoutManager.findLastVisibleItemPosition(); i <= end; i++) {
            try {
                Post post = getPost(i);

                if (post != null) {
                    if (post.link != null && post.link.image != null) {
                        if (!post.link.image.isEmpty()) {
                            Glide.with(appContext)
                                    .load(post.link.image)
                                    .transform(new CenterCrop(), new RoundedCorners(margin))
                                    .preload();
                        }

                    } else if (post.video) {
                        VideoPreloader.preload(post.videoLink);
                    }
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * Preloads native videos for four rows starting at the first visible one; a first visible row
     * of 7 gives 7 through 10. Every non-null task is kept so releaseResources can cancel it.
     */
    private void preloadingVideo() {
        LinearLayoutManager layoutManager = null;
        try {
            layoutManager = (LinearLayoutManager) getLayoutManager();
        } catch (Exception e) {
            Logger2.logException(e);
        }
        if (layoutManager == null) {
            return;
        }

        int end = 0 + 4;
        // Four items from the first visible one.
        end += layoutManager.findFirstVisibleItemPosition();

        for (int i = layoutManager.findFirstVisibleItemPosition(); i < end; i++) {
            Post post = getPost(i);
            if (post != null && post.video) {
                AsyncTask<Void, Void, Void> asyncTask = VideoPreloader.preload(post.videoLink);
                if (asyncTask != null) {
                    pendingTasks.add(asyncTask);
                }
            }
        }
    }
}
