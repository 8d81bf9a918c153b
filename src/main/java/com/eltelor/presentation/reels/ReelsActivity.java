/*
 * Shows a full-screen, vertically paged list of video posts, seeded with the post passed in the
 * launching intent, and fetches more posts from SocialApi on a background task that appends them
 * to the adapter. The id of every shown post is added to newsIds or postIds by its type, and both
 * sets are passed to each later fetch. onPause cancels loading and unregisters the download
 * receiver. onResume restarts loading only if the last task was cancelled, and registers the
 * receiver again. The receiver reports how the download whose id is held in downloadId finished.
 */
package com.eltelor.presentation.reels;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.content.ContextCompat;

import app.api.SocialApi;
import app.ui.feed.ReelsActivity2;
import broadcast.LocalBroadcast;
import com.eltelor.R;
import com.eltelor.presentation.video.VideoFloatingWindowService;
import app.dialog2.DownloadClickListener;
import app.dialog2.OverlayClickListener;
import app.dialog2.ReelsClickListener;
import logging.Logger2;
import app.model2.Post;
import app.model2.PostType;
import app.model.post.PostBundle;
import app.ui.reels.ReelsCallback;
import app.ui.reels.ReelsPlaybackRunnable;
import app.utils.AppUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReelsActivity extends ReelsActivity2<Post> {
	
	public static final int defaultValue = 0;
	
	public PostBundle postBundle;
	public Post feedItem;
	/**
	 * Ids of NEWS-type posts already added to the adapter. postIds holds POST-type ids the same
	 * way, and both sets go to every SocialApi.getVideos call.
	 */
	public final HashSet newsIds = new HashSet();
	public final HashSet postIds = new HashSet();
	/**
	 * Set true in onPreExecute only when feedItem is non-null, and set false again in
	 * onPostExecute.
	 */
	public final AtomicBoolean loading = new AtomicBoolean(false);
	public AsyncTask loadTask;
	public ReelsAdapter adapter;
	public View closeView;
	public View floatView;
	public View downloadView;
	/**
	 * The receiver filters its DownloadManager query by this id; this class only initialises it to
	 * 0.
	 */
	public long downloadId = 0;
	public final DownloadReceiver downloadReceiver = new DownloadReceiver();
	/**
	 * Counts loads that returned no posts; onCreate resets it to 0.
	 */
	public int refreshCount = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(1);
		
		getWindow().setFlags(WindowManager.LayoutParams.
			FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_reels);
		
		// Stops the floating video window service, if it is running, before this screen begins its
		// own playback.
		if(AppUtils.isVideoServiceRunning(this)) {
			Intent servIntent = new Intent(this, VideoFloatingWindowService.class);
			stopService(servIntent);
		}
		
		final Intent startIntent = getIntent();
		if(startIntent.getExtras() != null) {
			// feedItem is only set when this extra is present, and the seeding code below reads
			// feedItem.postType and feedItem.id, so a launch must carry a PostBundle with a post.
			postBundle = (PostBundle) startIntent.getSerializableExtra("com.example.hmo.bns.KEY_POST_BUNDLE");
			if(postBundle != null) {
				feedItem = postBundle.post;
			}
		}
		
		reelsView = findViewById(R.id.rv);
		closeView = findViewById(R.id.vClose);
		floatView = findViewById(R.id.vFloat);
		downloadView = findViewById(R.id.vDownload);
		
		adapter = new ReelsAdapter(this, getSupportFragmentManager(), new ReelsAdapterListener(this));
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		reelsView.setLayoutManager(layoutManager);
		// Snaps each fling so the list settles on a single full-height item.
		new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(reelsView);
		reelsView.setAdapter(adapter);
		reelsView.setNestedScrollingEnabled(true);
		// The view and the adapter share one list object, so items appended by the adapter are
		// what getPost reads in the view.
		reelsView.setPosts(adapter.items);
		reelsView.setListener(new ReelsCallback(0, this));
		reelsView.addOnScrollListener(new ReelsScrollListener(this));
		floatView.setOnClickListener(new OverlayClickListener(3, this));
		
		downloadView.setOnClickListener(new DownloadClickListener(2, this));
		closeView.setOnClickListener(new ReelsClickListener(2, this));
		
		refreshCount = 0;
		newsIds.clear();
		postIds.clear();
		adapter.items.clear();
		adapter.notifyDataSetChanged();
		// size is 0 after the clear, so the launch post goes in at position 0 and is announced as
		// a one-item insertion.
		final int size = adapter.items.size();
		adapter.items.add(feedItem);
		adapter.notifyItemRangeInserted(size, 1);
		if(feedItem.postType == PostType.POST) {
			postIds.add(feedItem.id);
		} else if(feedItem.postType == PostType.NEWS) {
			newsIds.add(feedItem.id);
		}
		// Posted so the playback runnable runs after the view has laid out the seeded item.
		reelsView.post(new ReelsPlaybackRunnable(this, 0));
		
		final LoadPostsTask task = new LoadPostsTask();
		loadTask = task;
		// Uses the thread-pool executor so the load runs alongside other AsyncTasks rather than
		// queuing behind them on the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		if(loadTask != null) {
			// cancel(true) interrupts the background fetch, and onResume checks isCancelled to
			// decide whether to start a new load.
			loadTask.cancel(true);
		}
		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered, for example after a failed registration, and the catch absorbs that.
			unregisterReceiver(downloadReceiver);
		} catch(Exception ex) {}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Only a cancelled task is replaced. A finished load sets loadTask to null, so resuming
		// after completion starts nothing.
		if(loadTask != null && loadTask.isCancelled()) {
			final LoadPostsTask task = new LoadPostsTask();
			loadTask = task;
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
		try {
			final IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
		} catch(Exception ex) {}
	}
	
	public static ReelsAdapter getAdapter(ReelsActivity instance) {
		return instance.adapter;
	}
	
	public static AtomicBoolean getLoading(ReelsActivity instance) {
		return instance.loading;
	}
	
	public static void incrementRefreshCount(ReelsActivity instance) {
		instance.refreshCount += 1;
	}
	
	public final class LoadPostsTask
			extends AsyncTask {
		public final ReelsActivity activity = ReelsActivity.this;
		
		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			if(feedItem != null) {
				getLoading(ReelsActivity.this).set(true);
			}
		}
		
		@Override
		public final List doInBackground(Object[] args) {
			// Starts as an empty list, so any exception from the fetch reaches onPostExecute as an
			// empty result and counts as an empty refresh.
			List posts = Collections.emptyList();
			try {
				posts = SocialApi.getVideos(
					ReelsActivity.this,
					feedItem.id, feedItem.postType,
					newsIds, postIds);
			} catch(Exception ex) {}
			return posts;
		}
		
		@Override
		public final void onPostExecute(Object result) {
			final List posts = (List) result;
			super.onPostExecute(posts);
			final AtomicBoolean loading = getLoading(ReelsActivity.this);
			loading.set(false);
			// Clearing the field marks this load as finished, so onResume will not restart it.
			loadTask = null;
			
			if(posts == null || posts.isEmpty()) {
				incrementRefreshCount(ReelsActivity.this);
			} else {
				// Ids are recorded before the posts are appended, so the next fetch already
				// receives them.
				for(Post post  :(List<Post>) posts) {
					if(post.postType == PostType.POST) {
						postIds.add(post.id);
					} else if(post.postType == PostType.NEWS) {
						newsIds.add(post.id);
					}
				}
				getAdapter(ReelsActivity.this).appendItems(posts);
			}
		}
	}
	
	private final class DownloadReceiver
			extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Returns at once for any broadcast other than a completed download.
			if(!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()))
				return;
			try {
				final DownloadManager manager =(DownloadManager)
					getSystemService(Context.DOWNLOAD_SERVICE);
				final DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(downloadId);
				final Cursor cursor = manager.query(q);
				// When no row matches downloadId, no toast is shown. Any status other than
				// successful, such as failed or still running, is reported with the failure label.
				if(cursor.moveToFirst()) {
					int downloadStatus = cursor.getInt(cursor.getColumnIndexOrThrow(
						DownloadManager.COLUMN_STATUS));
					Logger2.debug("cursor" + downloadId + "__" + downloadStatus);
					String status;
					if(downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
						status = getString(R.string.label_download_success);
					} else {
						status = getString(R.string.label_download_failed);
					}
					AppUtils.showLongToast(context, status);
				}
				cursor.close();
			} catch(Exception ex) {
				Logger2.error(ex);
			}
		}
	}
}
