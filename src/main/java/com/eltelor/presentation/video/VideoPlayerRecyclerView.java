/*
 * A RecyclerView that owns one ExoPlayer and one StyledPlayerView and moves playback to whichever
 * visible row should play. posts holds the adapter's items, and getPostAt turns an item into a
 * Post2: directly, through FeedSelector.extra, or through UserActivity.attached.post. Only posts
 * with isSponsored set are played. updateTargetPosition picks a row by how much of it is on
 * screen, detaches playerView from its old parent, records the new holder and loads post.language
 * into the player. playingPosition remembers the chosen row and goes back to -1 when a target
 * cannot be played, so the next call tries again. The volume starts OFF, togglePlaybackState flips
 * it, and releasePlayer ends the player, after which the methods that check for null skip it.
 */
package com.eltelor.presentation.video;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import activity.UserActivity;
import activity.UserActivityAttach;
import app.click.ActionClickRouter;
import app.comment.ui.PostViewHolder;
import app.listeners.ClickListener;
import logging.Logger2;
import app.model.Post2;
import playback.RoundedOutlineProvider;
import video.VideoAttachStateListener;
import video.VideoScrollListener;
import video.VideoStateListener;
import app.feed3.FeedSelector;
import app.util2.ResourceUtils;
import app.utils.ViewUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.C;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerRecyclerView<T> extends RecyclerView {
    public static final int DEFAULT_FLAG = 0;
    public enum VolumeState {ON, OFF}
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public AudioAttributes trackParams;
    public PostViewHolder currentHolder;
    public ConstraintLayout currentLayout;
    // vars
    public VolumeState volumeControl;
    public List<T> posts = new ArrayList<>();
    public boolean hasAttachedSurface;
    public Context appContext;
    /**
     * The display size in pixels, read once in the constructor and used by
     * getVisibleVideoSurfaceHeight.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * -1 means no row is playing; updateTargetPosition compares against this to avoid reloading
     * the same row.
     */
    public int playingPosition = -1;

    public VideoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        // In the layout editor the constructor stops here, so player, playerView and trackParams
        // stay null.
        if (isInEditMode()) {
            return;
        }

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;

        playerView = new StyledPlayerView(context, null);
        // 320 dp is converted to pixels, because setMinimumHeight takes pixels.
        playerView.setMinimumHeight(ResourceUtils.dpToPx(context, 320));
        // Resize mode 4 is RESIZE_MODE_ZOOM, which fills the view and crops the overflow; the
        // rounded outline together with clipToOutline clips the video to rounded corners.
        playerView.setResizeMode(4);
        playerView.setOutlineProvider(new RoundedOutlineProvider(context));
        playerView.setClipToOutline(true);
        playerView.setUseController(false);

        // 2. Create the player
        player = new ExoPlayer.Builder(context).build();

        // Bind the player to the view.
        playerView.setPlayer(player);
        trackParams = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();

        // audio
        setVolumeControl(VolumeState.OFF);

        this.addOnScrollListener(new VideoScrollListener(this));

        this.addOnChildAttachStateChangeListener(new VideoAttachStateListener(this));

        player.addListener(new VideoStateListener(this));
    }

    /**
     * OFF sets the attributes with audio-focus handling off and the volume at 0, so a muted video
     * does not take focus from other audio. ON requests focus and sets full volume. A null state
     * is stored, but it leaves the player unchanged and skips the icon update.
     */
    private void setVolumeControl(VolumeState state) {
        volumeControl = state;
        if (state == VolumeState.OFF) {
            player.setAudioAttributes(trackParams, false);
            player.setVolume(0.0F);
        } else if (state == VolumeState.ON) {
            player.setAudioAttributes(trackParams, true);
            player.setVolume(1.0F);
        } else {
            return;
        }
        updateVolumeIcon();
    }

    /**
     * Does nothing until a row holder with a sound icon has been chosen, so the icon is first
     * updated when updateTargetPosition reapplies the volume.
     */
    public final void updateVolumeIcon() {
        if (volumeControl == null) {
            return;
        }
        if (currentHolder == null) {
            return;
        }
        if (currentHolder.soundIcon == null) {
            return;
        }
        int drawable;
        if (volumeControl == VolumeState.OFF) {
            drawable = R.drawable.ic_round_volume_off_24;
        } else if (volumeControl == VolumeState.ON) {
            drawable = R.drawable.ic_round_volume_up_24;
        } else {
            return;
        }
        currentHolder.soundIcon.setImageResource(drawable);
    }

    /**
     * An index outside the list returns null; with 3 items, 3 and -1 both give null. An item of an
     * unknown type, or a UserActivity with no attachment, also resets playingPosition to -1. The
     * out-of-range and FeedSelector paths leave playingPosition untouched and may return null.
     */
    public final Post2 getPostAt(int at) {
        if (posts.size() <= at || at < 0) {
            return null;
        }
        Object postValue = posts.get(at);
        Logger2.debug("attached: " + postValue);
        Post2 post;
        if (postValue instanceof Post2) {
            post = (Post2) postValue;
        } else if (postValue instanceof FeedSelector) {
            // this is extra
            post = ((FeedSelector) postValue).extra;
        } else if (postValue instanceof UserActivity) {
            // this is extra
            UserActivity activity = (UserActivity) postValue;
            UserActivityAttach attach = activity.attached;
            Logger2.debug("attached: " + attach);
            if (attach == null) {
                playingPosition = -1;
                return null;
            }
            post = attach.post;
        } else {
            playingPosition = -1;
            return null;
        }
        return post;
    }

    /**
     * Scans the inclusive range and stops at the first index whose post is playable, or returns
     * -1. For example, in the range 2..5 where rows 2 and 3 are not playable and row 4 is, the
     * scan reaches i = 4 and returns it.
     */
    public final int getTargetPositionBetween(int startPosition, int endPosition) {
        Logger2.debug("getTargetPositionBetween: start =>" + startPosition);
        Logger2.debug("getTargetPositionBetween: end =>" + endPosition);
        for (int i = startPosition; i <= endPosition; i++) {
            Post2 post = getPostAt(i);
            if (post == null) {
                continue;
            }
            if (!post.isSponsored) {
                continue;
            }
            if (i == startPosition){
                return i;
            }else {
                int pre = i - 1;
                int preHeight = getVisibleVideoSurfaceHeight(pre);
                int currentHeight = getVisibleVideoSurfaceHeight(i);

                boolean isMoreCurrent = preHeight <= currentHeight;

                Post2 prePost = getPostAt(pre);
                if (isMoreCurrent){
                    return i;
                }
                if (prePost == null) {
                    return i;
                }
                if (!prePost.isSponsored) {
                    return i;
                }
                return pre;
            }
        }
        return -1;
    }

    /**
     * Uses only the first and last fully visible rows. findViewByPosition of NO_POSITION gives
     * null, which becomes -1 here. The start row is taken when its visible height is at most the
     * end row's and it is playable. For example, start 400 and end 900 returns start if playable
     * and -1 otherwise, because end is only tried when start is higher.
     */
    private int getTargetPositionComplete() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        // start complete position
        int startPosition;
        View startView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
        if (startView == null) {
            startPosition = -1;
        } else {
            startPosition = layoutManager.getPosition(startView);
        }
        // end complete position
        int endPosition;
        View endView = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
        if (endView == null) {
            endPosition = -1;
        } else {
            endPosition = layoutManager.getPosition(endView);
        }
        if (startPosition == -1 && endPosition == -1) {
            return -1;
        }
        Post2 startPost = getPostAt(startPosition);
        Post2 endPost = getPostAt(endPosition);

        int startVisibilityHeight = getVisibleVideoSurfaceHeight(startPosition);
        int endVisibilityHeight = getVisibleVideoSurfaceHeight(endPosition);
        boolean isStartMore = startVisibilityHeight <= endVisibilityHeight;
        if (isStartMore && startPost != null && startPost.isSponsored) {
            return startPosition;
        }
        if (!isStartMore && endPost != null && endPost.isSponsored) {
            return endPosition;
        }
        return -1;
    }

    /**
     * getChildAt indexes attached children, not adapter positions, so the first visible position
     * is subtracted: with 7 first visible, position 9 is child 2. A missing child gives 0. For a
     * row whose top is on screen, the result is the screen height minus that top, for example 2000
     * − 1500 = 500.
     */
    public final int getVisibleVideoSurfaceHeight(int playPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }
        int at = playPosition - layoutManager.findFirstVisibleItemPosition();
        Logger2.debug("getVisibleVideoSurfaceHeight: at: %s", at);
        View child = getChildAt(at);
        if (child == null) {
            return 0;
        }
        int[] location = new int[2];
        child.getLocationInWindow(location);
        if (location[1] < 0) {
            return location[1] + screenWidth;
        } else {
            return screenHeight - location[1];
        }
    }

    /**
     * isFirst targets row 0 and isLast targets the last item, falling back to a scan from the
     * first visible row. Otherwise it tries the fully visible rows first, then the partly visible
     * ones. After that it moves playback to the target unless that row is already playing.
     */
    public final void updateTargetPosition(boolean isLast, boolean isFirst) {
        LinearLayoutManager manager = null;
        try {
            manager = (LinearLayoutManager) getLayoutManager();
        } catch (Exception e) {
            // not a linear layout manager
        }
        // This covers both a missing layout manager and a non-linear one, whose cast throws and is
        // caught above.
        if (manager == null) {
            return;
        }
        // final index
        int targetPosition;
        if (isFirst) {
            targetPosition = 0;
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            if (layoutManager == null) {
                targetPosition = -1;
            } else {
                if (isLast) {
                    targetPosition = posts.size() - 1;
                    Post2 endPost = getPostAt(targetPosition);
                    if (endPost == null || !endPost.isSponsored) {
                        targetPosition = getTargetPositionBetween(layoutManager.findFirstVisibleItemPosition(), targetPosition);
                    }
                } else {
                    // check complete first
                    targetPosition = getTargetPositionComplete();

                    if (targetPosition == -1){
                        // start incomplete position
                        int startPosition = layoutManager.findFirstVisibleItemPosition();

                        // last incomplete position
                        int endPosition = layoutManager.findLastVisibleItemPosition();
                        Logger2.debug("getTargetPosition: startPosition: " + startPosition);
                        Logger2.debug("getTargetPosition: endPosition: " + endPosition);
                        if (startPosition >= 0 && endPosition >= 0) {
                            Post2 startPost = getPostAt(startPosition);
                            Post2 endPost = getPostAt(endPosition);
                            if (startPost != null && endPost != null) {
                                Logger2.debug("getTargetPosition: startPost: " + startPost.isSponsored);
                                Logger2.debug("getTargetPosition: endPost: " + endPost.isSponsored);
                                if (startPost.isSponsored && endPost.isSponsored) {
                                    // When both edge rows are playable and more than one apart,
                                    // only the first two are compared: start 3 and end 6 make end
                                    // 4.
                                    int check = endPosition - startPosition;
                                    boolean isBig = check > 1;
                                    if (isBig) {
                                        endPosition = startPosition + 1;
                                    }
                                    // 2 position again
                                    if (startPosition == endPosition) {
                                        targetPosition = startPosition;
                                    } else {
                                        // choose most visible with
                                        int startVisibilityHeight = getVisibleVideoSurfaceHeight(startPosition);
                                        int endVisibilityHeight = getVisibleVideoSurfaceHeight(endPosition);
                                        // Here start wins only with a strictly larger visible
                                        // height, so ties go to the end row.
                                        boolean isStartMore = startVisibilityHeight > endVisibilityHeight;
                                        targetPosition = isStartMore ? startPosition : endPosition;
                                        // check again valid position
                                        Post2 finalPost = getPostAt(targetPosition);
                                        boolean isFValid = finalPost != null && finalPost.isSponsored;
                                        if (!isFValid) {
                                            // check each show
                                            targetPosition = getTargetPositionBetween(startPosition, endPosition);
                                        }
                                    }
                                } else if (startPost.isSponsored && !endPost.isSponsored) {
                                    targetPosition = startPosition;
                                } else if (!startPost.isSponsored && endPost.isSponsored) {
                                    targetPosition = endPosition;
                                } else {
                                    targetPosition = getTargetPositionBetween(startPosition, endPosition);
                                }
                            } else {
                                targetPosition = getTargetPositionBetween(startPosition, endPosition);
                            }
                        } else {
                            // With no visible positions, the whole list is scanned; the end index
                            // posts.size() is past the list, but getPostAt returns null for it, so
                            // it is skipped.
                            targetPosition = getTargetPositionBetween(0, posts.size());
                        }
                    }
                }
                Logger2.debug("getVisibleVideoSurfaceHeight: " + getVisibleVideoSurfaceHeight(targetPosition));
                Logger2.debug("getTargetPosition: targetPosition =>" + targetPosition);
            }
        }


        //start prepare new playView
        if (isFirst) {
            // the first post must be a video post
            Post2 firstPost = getPostAt(targetPosition);
            if (firstPost == null || !firstPost.isSponsored) {
                return;
            }
        }
        if (targetPosition == -1) {
            return;
        }
        // The same row is already playing, so only its play overlay is hidden and the media is
        // left running.
        if (targetPosition == playingPosition) {
            if (currentHolder != null) {
                ViewUtils.hideViews(currentHolder.playView);
            }
            return;
        } else {
            // set the position of the list-item that is to be played
            playingPosition = targetPosition;
            if (playerView == null) {
                return;
            }
            // 4 is View.INVISIBLE, which hides the player view while it is moved to another row.
            playerView.setVisibility(4);
        }
        final View surfaceView = this.playerView;
        // The view is removed from its old parent only when a holder was chosen before;
        // hasAttachedSurface records that it is detached.
        ViewGroup playListItem = (ViewGroup) surfaceView.getParent();
        if (playListItem != null) {
            int playViewItemIndex = playListItem.indexOfChild(surfaceView);
            if (playViewItemIndex >= 0 && currentHolder != null) {
                playListItem.removeViewAt(playViewItemIndex);
                hasAttachedSurface = false;
            }
        }
        // set the position of the list-item that is to be played retrieve the first and last visible video item positions.
        int at = targetPosition - manager.findFirstVisibleItemPosition();
        // get the video container that is needed for the item at to-be-played position need to wait until layout is completed
        final View child = getChildAt(at);
        if (child == null) {
            return;
        }
        // The row's view holder is read from the item view's tag. Rows with any other tag reset
        // playingPosition so a later call can retry.
        Object holder = child.getTag();
        if (holder instanceof PostViewHolder) {
            currentHolder = (PostViewHolder) holder;
            currentLayout = (ConstraintLayout) currentHolder.itemView.findViewById(R.id.vVideoRoot);
            playerView.setPlayer(player);
            currentHolder.soundIcon.setOnClickListener(new ClickListener(14, this));
        } else {
            playingPosition = -1;
            return;
        }

        final Post2 post = getPostAt(targetPosition);
        // This check is repeated after the holder is set, because it resets playingPosition, so an
        // unplayable target is not remembered as playing.
        boolean isValid = post != null && post.isSponsored;
        if (!isValid) {
            playingPosition = -1;
            return;
        }
        // reset holder
        ViewUtils.hideViews(currentHolder.postPhoto, currentHolder.errorText, currentHolder.linkView);
        currentHolder.videoRoot.setVisibility(View.VISIBLE);

        // load media meta
        String videoUrl = post.language;
        currentHolder.videoRoot.setOnClickListener(new ActionClickRouter(4, this, post));
        if (videoUrl != null) {
            if (player != null) {
                // Reapplies the stored volume state, which also sets the new holder's sound icon.
                setVolumeControl(volumeControl);
                ViewUtils.showProgress(currentHolder.progressBar);

                Uri uri = Uri.parse(videoUrl);
                MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
                mediaItemBuilder.setUri(uri);
                MediaItem mediaItem = mediaItemBuilder.build();

                // setMediaItem replaces whatever the shared player held, so the previous row's
                // video stops here.
                player.setMediaItem(mediaItem);
                player.prepare();
                player.play();
            }
        }
    }

    /**
     * Restores the volume that pausePlayback zeroed, using the unchanged volumeControl.
     */
    public final void resumePlayback() {
        if (player != null) {
            setVolumeControl(volumeControl);
            player.play();
        }
    }

    /**
     * Only the player's volume is zeroed; volumeControl keeps its value, so resumePlayback brings
     * the sound back if it was ON.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.pause();
            player.setVolume(0.0F);
            updateVolumeIcon();
        }
    }

    /**
     * Switching to OFF first turns off audio-focus handling before release. After release, player
     * is null, and resumePlayback, pausePlayback and togglePlaybackState return without acting.
     */
    public final void releasePlayer() {
        if (player != null) {
            setVolumeControl(VolumeState.OFF);
            player.release();
            player = null;
        }
    }

    /**
     * Brings the list back to the given row (the search results' first load asks for row 0), as
     * the feeds do with scrollToPosition after a new first page.
     */
    public void seekTo(int position) {
        scrollToPosition(position);
    }

    /**
     * Stores the caller's list itself. Layout positions index into it, so it must hold the
     * adapter's items in the same order.
     */
    public void setPosts(List<T> posts) {
        this.posts = posts;
    }

    /**
     * Flips between ON and OFF; with no player or a null state it does nothing.
     */
    public static void togglePlaybackState(VideoPlayerRecyclerView recyclerView) {
        // check on play/off
        if (recyclerView.player == null) {
            return;
        }
        if (recyclerView.volumeControl == VolumeState.OFF) {
            Logger2.debug("togglePlaybackState: enabling volume.");
            recyclerView.setVolumeControl(VolumeState.ON);
        } else if (recyclerView.volumeControl == VolumeState.ON) {
            Logger2.debug("togglePlaybackState: disabling volume.");
            recyclerView.setVolumeControl(VolumeState.OFF);
        }
    }

}
