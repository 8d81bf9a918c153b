/*
 * A RecyclerView that picks which item should play video and drives two players: an
 * ExoPlayer-based controller for direct links and an embed controller for Facebook, Vimeo,
 * Dailymotion and YouTube posts. getPost maps each entry of posts, which may be a wrapper type, to
 * a Post. When scrolling settles, updatePlayback chooses a target position from the visible items
 * and how much of each is on screen. It then resumes, switches or stops playback and tells the
 * listener which mode is active. While scrolling, onScrolled preloads images and video for items
 * at and just past the visible range.
 */
package com.eltelor.presentation.reels;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.MyApplication;
import com.eltelor.R;
import com.google.common.collect.ImmutableList;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.video.DailymotionView;
import app.util.cache.ExecutorHolder;
import facebook.FacebookPlayer;
import feed.FeedSection;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import logging.Logger2;
import app.model2.Post;
import app.news.NewsAttachment;
import app.news.NewsItem;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;
import app.model.post.PostQuery;
import app.ui.player.VideoPreloader;
import app.ui.reels.ReelsCallback;
import com.bumptech.glide.Glide;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import app.ixvirio.EmbedCallback;
import app.ixvirio.ExoVideoController;
import app.ixvirio.ResolveVideoIdConsumer;
import app.ixvirio.RunmbleVideoController;
import app.ixvirio.YouTubeStateListener;

import java.util.ArrayList;
import java.util.List;

public class ReelsRecyclerView<T>
	extends RecyclerView {
	
	public static final int DEFAULT_POSITION = 0;
	
	/**
	 * Receives the preload tasks started in onScrolled; nothing in this class removes them.
	 */
	public final ArrayList pendingTasks =
		new ArrayList();
	public Context appContext;
	/**
	 * Replaced through setPosts with the adapter's own list, so positions here match adapter
	 * positions.
	 */
	public List<T> posts = new ArrayList();
	public int screenHeight = 0;
	/**
	 * Adapter position now playing, or -1 for none. Besides updatePlayback, getPost also resets it
	 * to -1 when an in-range item yields no Post.
	 */
	public int playPosition = -1;
	/**
	 * Set to 1 when a direct video starts and to 2 when an embedded one does.
	 */
	public int playMode;
	public int cornerRadius;
	public ReelsAdapter.ReelViewHolder currentHolder;
	public ExoVideoController exoPlayerHolder;
	public RunmbleVideoController embedPlayerHolder;
	/**
	 * When false, touches are not intercepted and the scroll range is reported as 0.
	 */
	public boolean touchEnabled = true;
	public Listener listener;
	
	/** Receives display mode changes when playback starts; implemented by ReelsCallback. */
	public static interface Listener {
		/** visible: a direct video plays, so the float and download buttons show. */
		void applyDisplayMode(boolean visible);
	}
	
	public ReelsRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor preview this returns early, leaving the players, context and
		// screenHeight unset.
		if(isInEditMode()) {
			return;
		}
		appContext = context.getApplicationContext();
		cornerRadius = DisplayUtils.dpToPx(context, 8);
		
		final Display display =(Display) (((WindowManager)
			getContext().getSystemService(Context.WINDOW_SERVICE)).
			getDefaultDisplay());
		final Point point = new Point();
		display.getSize(point);
		// Full display height in pixels, used by getItemScreenOffset to judge how much of an item
		// is visible.
		screenHeight = point.y;
		
		exoPlayerHolder = new ExoVideoController(context);
		embedPlayerHolder = new RunmbleVideoController(context);
		addOnScrollListener(new ScrollListener());
		addOnChildAttachStateChangeListener(new ReelsChildAttachListener(this));
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	public void setPosts(List<T> posts) {
		this.posts = posts;
	}
	
	@Override
	public final int computeVerticalScrollRange() {
		if(touchEnabled) {
			return super.computeVerticalScrollRange();
		}
		return 0;
	}
	
	/*(non-Javadoc)
	 * @see RecyclerView#onInterceptTouchEvent(MotionEvent)
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		if(touchEnabled) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
	
	public final Post getPost(int position) {
		// An out-of-range position, including -1, returns null without touching playPosition.
		if(posts.size() > position && position >= 0) {
			final T item = posts.get(position);
			// Unwraps each supported type: a Post directly, a FeedSection's payload, a NewsItem's
			// attachment post, or a PostQuery's filter. Any other type, or a NewsItem without an
			// attachment, clears playPosition as a side effect.
			if(item instanceof Post) {
				return(Post) item;
			} else if(item instanceof FeedSection) {
				return((FeedSection) item).payload;
			} else if(item instanceof NewsItem) {
				NewsAttachment attachment =((NewsItem) item).attachment;
				if(attachment == null) {
					playPosition = -1;
					return null;
				} else {
					return attachment.post;
				}
			} else if(item instanceof PostQuery) {
				
				try {
					return((PostQuery) item).filter;
				} catch(Exception ex) {
					Logger2.warn(ex);
				}
			}
			playPosition = -1;
			return null;
		}
		return null;
	}
	
	public final int getItemScreenOffset(int position) {
		final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
		if(layoutManager == null) {
			return 0;
		}
		final int first = layoutManager.findFirstVisibleItemPosition();
		// Maps the adapter position to a child index by its distance from the first visible
		// position.
		final View child = getChildAt(Math.abs(position - first));
		if(child == null) {
			return 0;
		}
		int[] location = new int[2];
		child.getLocationInWindow(location);
		final int top = location[1];
		// Gives the visible extent: for a top above the window it is screenHeight + top, otherwise
		// the space from top to the screen bottom. With screenHeight 2000, a top of -500 gives
		// 1500 and a top of 1200 gives 800. It is 0 when there is no layout manager or no child.
		return top < 0 ? screenHeight + top: screenHeight - top;
	}
	
	/**
	 * Compares the first and last positions the layout manager reports. The first is returned when
	 * its offset is not less than the last's and it has video. The last is returned when its
	 * offset is greater and it has video. Otherwise the result is -1.
	 */
	private int getTargetPositionComplete() {
		LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
		if(layoutManager == null) {
			return -1;
		}
		final int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
		final int lastPosition =
				layoutManager.findLastCompletelyVisibleItemPosition();
		
		// With neither item fully visible there is no candidate; the caller then falls back to
		// partly visible items.
		if(firstPosition == -1 && lastPosition == -1) {
			return -1;
		}
		final Post firstPost = getPost(firstPosition);
		final Post lastPost = getPost(lastPosition);
		// Uses >=, so equal offsets favour the first item.
		boolean topIsCloser = getItemScreenOffset(firstPosition)
				>= getItemScreenOffset(lastPosition);
		if(topIsCloser && firstPost != null && firstPost.hasAnyVideo()) {
			return firstPosition;
		}
		if(!topIsCloser && lastPost != null && lastPost.hasAnyVideo()) {
			return lastPosition;
		}
		return -1;
	}
	
	/**
	 * @param isScrollEnd - Whether this function gets invoked when scrolling ends
	 * @param isApplyToLoadedLayout - Whether to apply this function to loaded layout
	 */
	public final void updatePlayback(boolean isScrollEnd, boolean isApplyToLoadedLayout) {
		
		// The target comes from one of three paths. Initial loading always uses position 0. At the
		// end of the list it uses the last item or a scan. Otherwise it tries fully visible items,
		// then partly visible ones, then a scan.
		LinearLayoutManager layoutManager = null;
		try {
			layoutManager = (LinearLayoutManager) getLayoutManager();
		} catch(Exception ex) {
			Logger2.warn(ex);
		}
		if(layoutManager == null) {
			return;
		}
		
		// On the initial-load path the 300dp visibility check below is skipped.
		final boolean playBeforeStart = isApplyToLoadedLayout;
		
		int targetPosition;
		if(playBeforeStart) {
			targetPosition = DEFAULT_POSITION;
		} else {
			final LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
			
			if(llm == null) {
				targetPosition = -1;
			} else {
				if(isScrollEnd) {
					final int targetLast = posts.size() -1;
					final Post targetLastPost = getPost(targetLast);
					// At the end of the list the last item plays if it has any video. Otherwise
					// the range from the first visible item to the last item is scanned.
					if(targetLastPost == null || !targetLastPost.hasAnyVideo()) {
						targetPosition = findPlayablePosition(llm.findFirstVisibleItemPosition(), targetLast);
					} else {
						targetPosition = targetLast;
					}
				} else {
					final int completePos = getTargetPositionComplete();
					if(completePos != -1) {
						targetPosition = completePos;
					} else {
						final int lastFirst = llm.findFirstVisibleItemPosition();
						final int lastLast = llm.findLastVisibleItemPosition();
						if(lastFirst >= 0 && lastLast >= 0) {
							final Post postFirst = getPost(lastFirst);
							final Post postLast = getPost(lastLast);
							if(postFirst != null && postLast != null) {
								if(postFirst.hasAnyVideo() && postLast.hasAnyVideo()) {
									final int lastLastInRange;
									// With more than two items partly visible, only the first and
									// the one after it are compared. For example, first 3 and last
									// 6 compares 3 with 4.
									if(lastLast - lastFirst > 1) {
										lastLastInRange = lastFirst + 1;
									} else {
										lastLastInRange = lastLast;
									}
									if(lastFirst != lastLastInRange) {
										// Strict >, so equal offsets favour the later item here,
										// unlike the >= in getTargetPositionComplete.
										final boolean topIsCloser = getItemScreenOffset(lastFirst)
												> getItemScreenOffset(lastLastInRange);
										final int position = topIsCloser ? lastFirst
												: lastLastInRange;
										final Post post = getPost(position);
										// Only post.video is checked, so a chosen item with
										// external video only is resolved again through
										// findPlayablePosition.
										if(post != null && post.video) {
											targetPosition = position;
										} else {
											targetPosition = findPlayablePosition(lastFirst, lastLastInRange);
										}
									} else {
										targetPosition = lastFirst;
									}
								} else if(postFirst.hasAnyVideo() && !postLast.hasAnyVideo()) {
									targetPosition = lastFirst;
								} else if(!postFirst.hasAnyVideo() && postLast.hasAnyVideo()) {
									targetPosition = lastLast;
								} else {
									targetPosition = findPlayablePosition(lastFirst, lastLast);
								}
							} else {
								targetPosition = findPlayablePosition(lastFirst, lastLast);
							}
						} else {
							// The scan range ends at posts.size(); getPost returns null for that
							// index, so it is simply skipped.
							targetPosition = findPlayablePosition(0, posts.size());
						}
					}
				}
				
				// A target showing less than 300dp is dropped. With screenHeight 2000px and a top
				// at 1400, the offset is 600px, below 900px at density 3, so playback stops.
				if(getItemScreenOffset(targetPosition) < DisplayUtils.dpToPx(appContext, 300)) {
					targetPosition = -1;
				}
			}
		}
		
		Logger2.debug("targetPosition: " + targetPosition);
		Logger2.debug("playPosition: " + playPosition);
		Logger2.debug("playBeforeStart: " + playBeforeStart);
		// On the initial-load path, if item 0 has no video this pauses the player matching the
		// post's type and returns without starting anything.
		if(playBeforeStart) {
			final Post post = getPost(targetPosition);
			if(post == null || !post.hasAnyVideo()) {
				if(post != null) {
					if(post.video) {
						exoPlayerHolder.pause();
					} else if(post.hasExternalVideo()) {
						embedPlayerHolder.pause();
						embedPlayerHolder.removeVideoView();
					}
				}
				return;
			}
		}
		// No target: both players are paused and their views detached.
		if(targetPosition == -1) {
			Logger2.debug("removeVideoViewAndPause");
			exoPlayerHolder.pause();
			exoPlayerHolder.removeVideoView();
			embedPlayerHolder.pause();
			embedPlayerHolder.removeVideoView();
			return;
		}
		// Same target as before: the player matching the post's type is resumed, but only once a
		// holder has been bound.
		if(targetPosition == playPosition) {
			Logger2.debug("targetPosition == playPosition");
			final Post post = getPost(targetPosition);
			if(currentHolder != null && post != null && post.hasAnyVideo()) {
				if(post.video) {
					exoPlayerHolder.resume();
				} else if(post.hasExternalVideo()) {
					embedPlayerHolder.resume();
				}
			}
		} else {
			// playPosition is updated before the child lookup, so if the child is not laid out the
			// method returns with the new value already stored.
			playPosition = targetPosition;
			final View currentView = getChildAt(targetPosition - layoutManager.findFirstVisibleItemPosition());
			if(currentView == null) {
				return;
			}
			final Object tag = currentView.getTag();
			// The child's tag is its ReelViewHolder. Without one, both players are released and
			// playPosition is cleared.
			if(tag == null) {
				exoPlayerHolder.release();
				embedPlayerHolder.release();
				playPosition = -1;
				return;
			}
			final Post post = getPost(targetPosition);
			if(post != null && post.hasAnyVideo()) {
				currentHolder =(ReelsAdapter.ReelViewHolder) tag;
				if(post.hasExternalVideo()) {
					// The embed controller is rebound to this holder's reaction callback and
					// iframe root, and any existing embed is paused, detached and released first.
					final RunmbleVideoController exo = embedPlayerHolder;
					exo.host = currentHolder.reactionCallback;
					exo.layout = currentHolder.reactionCallback.holder.iframeRoot;
					Logger2.debug("resetVideoView");
					if(exo.host != null) {
						exo.pause();
						exo.removeVideoView();
						exo.release();
					}
					
					// A new embed starts only when the post has a link and the floating video
					// service is not running. playMode and the listener are still updated below
					// either way.
					if(post.link != null && !AppUtils.isVideoServiceRunning(exo.context)) {
						final ReelsAdapter.ReelViewHolder callbackHolder =((ReelsAdapter.ReelViewHolder.ReactionCallback)
							exo.host).holder;
						ViewUtils.hideViewsGone(callbackHolder.playerFrame, callbackHolder.videoController);
						final RunmbleVideoController.VideoViewHost host = exo.host;
						if(host != null) {
							final ReelsAdapter.ReelViewHolder hostHolder =((ReelsAdapter.ReelViewHolder.ReactionCallback)
								host).holder;
							ViewUtils.hideViewsGone(hostHolder.playerFrame, hostHolder.videoController);
							ViewUtils.showViews(((ReelsAdapter.ReelViewHolder.ReactionCallback)
								exo.host).holder.iframeRoot);
						}
						exo.layout.setBackgroundColor(-16777216);
						exo.layout.setClipToOutline(true);
						exo.resumed = false;
						// Facebook posts load into a wrap-content player. Vimeo posts resolve the
						// video id asynchronously, showing progress and keeping the task in
						// idTask. Dailymotion posts use subtitleText as the id, shown at
						// videoHeight. YouTube posts get a fresh player view with a state
						// listener.
						if(post.fbVideo) {
							final String url = post.link.url;
							final FacebookPlayer player = new FacebookPlayer(exo.context);
							final ViewGroup.MarginLayoutParams params =(ConstraintLayout.LayoutParams)
								exo.layout.getLayoutParams();
							player.setAutoPlay(true);
							player.setShowCaptions(false);
							player.setShowText(false);
							player.load(exo.context.getString(R.string.facebook_app_id), url, new EmbedCallback(exo));
							final View thumb =((ReelsAdapter.ReelViewHolder.ReactionCallback)
								exo.host).holder.iframeThumbnail;
							final View pb_ =((ReelsAdapter.ReelViewHolder.ReactionCallback)
								exo.host).holder.progressView;
							ViewUtils.hideViewsGone(pb_, thumb);
							exo.container = player;
							params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							exo.layout.setLayoutParams(params);
							exo.attachPlayerView(exo.layout, exo.container, ViewGroup.LayoutParams.WRAP_CONTENT);
						} else if(post.vimeoVideo) {
							final String url = post.link.url;
							final View thumb =((ReelsAdapter.ReelViewHolder.ReactionCallback)
								exo.host).holder.iframeThumbnail;
							final View pb_ =((ReelsAdapter.ReelViewHolder.ReactionCallback)
								exo.host).holder.progressView;
							ViewUtils.showViews(pb_, thumb);
							final RunmbleVideoController.VideoIdTask task = exo.new VideoIdTask(url, new ResolveVideoIdConsumer(exo));
							task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
							exo.idTask = task;
						} else if(post.dailymotionVideo) {
							final String videoId = post.subtitleText;
							final DailymotionView player = new DailymotionView(exo.context);
							player.load(videoId);
							final View thumb =((ReelsAdapter.ReelViewHolder.ReactionCallback)
								exo.host).holder.iframeThumbnail;
							final View pb_ =((ReelsAdapter.ReelViewHolder.ReactionCallback)
								exo.host).holder.progressView;
							ViewUtils.hideViewsGone(pb_, thumb);
							exo.container = player;
							exo.attachPlayerView(exo.layout, player, exo.videoHeight);
						} else if(post.youtubeVideo) {
							final String videoId = post.youtubeVideoId;
							final long newsId = post.id;
							Logger2.debug("startYoutubePlayer: %s", exo.youTubeView);
							exo.release();
							final YouTubePlayerView playerView = new YouTubePlayerView(exo.context);
							exo.youTubeView = playerView;
							exo.container = playerView;
							final YouTubeStateListener listener = new YouTubeStateListener(exo, videoId, newsId);
							playerView.addYouTubePlayerListener(listener);
						}
					}
					playMode = 2;
					// Passing false tells the listener an embedded video is active.
					if(listener != null) {
						((ReelsCallback) listener).applyDisplayMode(false);
					}
				} else if(post.video) {
					// Direct video: the controller is released, then pointed at this holder's
					// player frame, controls, thumbnail, status, progress and error views.
					exoPlayerHolder.release();
					
					final ExoVideoController exo = exoPlayerHolder;
					final ReelsAdapter.ReelViewHolder.PlayerCallback callback = currentHolder.playerCallback;
					exo.host = callback;
					final ReelsAdapter.ReelViewHolder holder = callback.holder;
					exo.controlView = holder.videoController;
					exo.aspectRatioLayout = holder.playerFrame;
					exo.thumbnailView = holder.iframeThumbnail;
					exo.statusView = holder.newsDescText;
					exo.loadingView = holder.progressView;
					exo.errorView = holder.iframeErrorText;
					
					final long newsId = post.id;
					final String videoLink = post.videoLink;
					
					Logger2.debug("play");
					Logger2.debug("post:" + videoLink);
					exo.startPosition = newsId;
					exo.release();
					// The player and its view are created only when missing, so later switches
					// reuse them.
					if(exo.playerView == null || exo.player == null) {
						exo.initPlayer();
					}
					ViewUtils.showViews(exo.playerView);
					if(exo.host != null && videoLink != null && !videoLink.isEmpty() && exo.player != null) {
						final MediaItem mediaSource = MediaItem.fromUri(
							Uri.parse(videoLink));
						
						ExoPlayer player = exo.player;
						// The saved position for this post id is read from the application cache,
						// so playback continues from where it stopped; item index 0 is the single
						// MediaItem.
						final long position = MyApplication.cache.getPosition(newsId);
						final ImmutableList<MediaItem> items = ImmutableList.of(mediaSource);
						player.setMediaItems(items, 0, position);
						exo.player.prepare();
						exo.player.play();
					}
					playMode = 1;
					if(listener != null) {
						((ReelsCallback) listener).applyDisplayMode(true);
					}
				}
			} else {
				
				// The target item has no video, so both players are released and nothing is marked
				// as playing.
				exoPlayerHolder.release();
				embedPlayerHolder.release();
				playPosition = -1;
			}
		}
	}
	
	/**
	 * Scans an inclusive range, and later matches overwrite earlier ones. The result is the last
	 * playable item, or the item before it when that one is also playable and shows more. With
	 * range 2..4 and items 3 and 4 playable, i=3 gives 3. Then i=4 gives 3 if offset(3) >
	 * offset(4), else 4. It returns -1 when none is playable.
	 */
	public final int findPlayablePosition(int first, int last) {
		int result = -1;
		for(int i = first; i <= last; i++) {
			final Post post = getPost(i);
			if(post != null && post.hasAnyVideo()) {
				if(i == first) {
					result = first;
					continue;
				}
				final int prev = i - 1;
				final boolean above = getItemScreenOffset(prev)
					<= getItemScreenOffset(i);
				final Post postPrev = getPost(prev);
				// Prefer the previous item only when it is more visible and also playable
				if(above || postPrev == null || !postPrev.hasAnyVideo()) {
					result = i;
				} else {
					result = prev;
				}
			}
		}
		return result;
	}
	
	public final class ScrollListener
		extends RecyclerView.OnScrollListener {
		
		@Override
		public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			
			// Acts only when the scroll state becomes 0 and the floating video service is not
			// running. isScrollEnd is true when the list cannot scroll further down.
			if(newState == 0) {
				if(!AppUtils.isVideoServiceRunning(appContext)) {
					final boolean isScrollEnd = !recyclerView.canScrollVertically(1);
					updatePlayback(isScrollEnd, false);
				}
			}
		}
		
		@Override
		public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			
			int prevCount = 4;
			LinearLayoutManager layoutManager = null;
			try {
				layoutManager = (LinearLayoutManager) getLayoutManager();
			} catch(Exception ex) {
				Logger2.warn(ex);
			}
			if(layoutManager != null) {
				int last = layoutManager.findLastVisibleItemPosition();
				
				// Covers the last visible position and the four after it; getPost returns null
				// past the end of the list, so those positions are skipped.
				int k = last;
				last = k + 4;
				
				while(k <= last) {
					try {
						final Post post = getPost(k);
						// Posts without a link image preload their direct video. Posts with a
						// non-empty link image have that image preloaded with a center crop and
						// cornerRadius rounding.
						if(post != null &&(post.link == null || post.link.image == null)) {
							if(post.video) {
								VideoPreloader.preload(post.videoLink);
							}
						} else if(post != null && post.link != null &&
								post.link.image != null && !post.link.image.isEmpty()) {
							Glide.with(appContext)
								.load(post.link.image).transform(new CenterCrop(),
								new RoundedCorners(cornerRadius)).preload();
						}
					} catch(Exception ex) {
						Logger2.warn(ex);
					}
					k++;
				}
			}
			
			LinearLayoutManager llm = null;
			try {
				llm = (LinearLayoutManager) getLayoutManager();
			} catch(Exception ex) {
				Logger2.warn(ex);
			}
			if(llm != null) {
				// Runs from the first visible position up to position 3 only, so once the first
				// visible position reaches 4 this loop preloads nothing.
				for(int i_ = llm.findFirstVisibleItemPosition();
						i_ < prevCount; i_++) {
					final Post post =  getPost(i_);
					if(post != null && post.video) {
						final AsyncTask task = VideoPreloader.preload(post.videoLink);
						if(task != null) {
							pendingTasks.add(task);
						}
					}
				}
			}
		}
	}
}
