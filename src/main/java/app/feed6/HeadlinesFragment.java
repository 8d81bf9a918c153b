/*
 * Shows a paged headline feed in a RecyclerView, mixes in ad entries and a weather header, and
 * handles ad reports raised from the list. Y binds the views and adapter, then calls reload, which
 * resets paging and runs LoadHeadlinesTask to replace the list with page 0. When that load
 * succeeds it starts PrefetchTask, which may put a weather header at index 0.
 * LoadMoreScrollListener starts LoadMoreTask for later pages, and both read the shared page,
 * loading, emptyStreak and loadedIds fields. An ad click leads through a reason dialog to a
 * SourceFetchTask, which reports the ad and then posts an ItemRemovalRunnable for its position.
 */
package app.feed6;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.s_2;
import androidx.fragment.app.t_2;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;

import e.ActivityResultRequest;
import e0.ActivityTransition;
import app.listeners.RetryClickListener;
import h.ContextResources;
import h0.ResourceCache;
import app.core.AppDatabase;
import app.model.post.PostBundle;
import kc.AdInfo;
import app.ui.decor.DividerItemDecoration;
import app.api.SocialApi;
import app.model2.ApiResult;
import app.model2.CityWeather;
import app.model2.Post;
import app.model2.User;
import app.feed2.AdsPostViewHolder;
import app.feed2.PostActionListener;
import app.feed2.PostViewHolder;
import app.navigation.Navigator;
import app.ui.glue.DeferredTask;
import v.ConstantsList;
import w4.FeedEntry;
import w4.FeedResult;
import w4.HeadlineStyle;
import app.utils.AdsHelper;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeadlinesFragment extends t_2 {
    /** The state value the remote-config and composite callbacks read; no other is defined. */
    public static final int DEFAULT_STATE = 0;


	public RecyclerView recyclerView;
	public ProgressBar progressBar;
	public SwipeRefreshLayout swipeRefresh;
	public View noDataView;
	public Button noDataAction;
	public ImageView noDataImage;
	public TextView noDataTitle;
	public TextView noDataDesc;

	public FeedAdapter adapter;
	/**
	 * Built by c0 in the constructor; onPostAction starts the post screen through it with a slide
	 * animation.
	 */
	public final s_2 activityLauncher;
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Ids already shown. Every SocialApi.getHeadlinesPage call receives them, each non-empty page
	 * adds to them, and LoadHeadlinesTask.onPreExecute clears them.
	 */
	public final HashSet loadedIds = new HashSet<>();
	/**
	 * Set on the background thread when a page request starts and cleared once a non-null result
	 * with status other than 2 arrives. The scroll listener starts no page while it is set. A null
	 * result or status 2 leaves it set, and so does null data in LoadMoreTask, so paging then
	 * waits for reload.
	 */
	public final AtomicBoolean loading = new AtomicBoolean(false);
	/**
	 * Holds the last page requested; starting at -1 makes the first ++page in a task ask for page
	 * 0.
	 */
	public int page = -1;
	/**
	 * Counts consecutive empty pages from LoadMoreTask; reload and any non-empty page reset it.
	 */
	public int emptyStreak = 0;

	public HeadlinesFragment() {
		activityLauncher = (s_2) c0(new Notifier(this), new ActivityResultRequest());
	}

	@Override
	public final void I(Bundle savedInstanceState) {
		super.I(savedInstanceState);
	}

	@Override
	public final View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_headlines, container, false);
	}

	@Override
	public final void Y(View view) {
		recyclerView = view.findViewById(R.id.rv);
		progressBar = view.findViewById(R.id.progressBar);
		swipeRefresh = view.findViewById(R.id.swipe);
		noDataView = view.findViewById(R.id.vNoData);
		noDataAction = view.findViewById(R.id.vNoDataAction);
		noDataImage = view.findViewById(R.id.vNoDataImage);
		noDataTitle = view.findViewById(R.id.vNoDataTitle);
		noDataDesc = view.findViewById(R.id.vNoDataDesc);
		HomeActivity activity = (HomeActivity) n();
		if (activity != null) {
			activity.hidePostButton();
		}
		swipeRefresh.setOnRefreshListener(new CityFeed(this));
		swipeRefresh.setDistanceToTriggerSync(200);
		DividerItemDecoration decoration = new DividerItemDecoration(d0());
		// The divider and its view-type filter are set only when this drawable loads; otherwise
		// the decoration is added without them.
		Drawable divider = ResourceCache.DrawableLoader.load(s(), R.drawable.divider_1dp, null);
		if (divider != null) {
			decoration.divider = divider;
			ArrayList<Integer> dividerTypes = new ArrayList<>();
			// Only rows whose view type matches a HeadlineStyle view type of these style ids
			// receive a divider.
			final int[] headlineStyles = ConstantsList.getStyleIds(6);
			for (int item : headlineStyles) {
				dividerTypes.add(HeadlineStyle.toViewType(item));
			}
			decoration.dividedTypes = dividerTypes;
		}
		adapter = new FeedAdapter(n(), o(), new ItemListener(), new DialogRequestListener());
		adapter.selectedListener = new OpenArticleListener();
		recyclerView.setLayoutManager(new LinearLayoutManager(1));
		recyclerView.setAdapter(adapter);
		recyclerView.k(new LoadMoreScrollListener(this));
		recyclerView.i(decoration);
		// The first load starts only after the adapter is attached, because the task's callbacks
		// write into adapter.items.
		reload();
	}

	public final void reload() {
		// Resets paging so the next request asks for page 0 with a zero empty streak. It runs on
		// the thread pool, while LoadMoreTask uses the default serial executor.
		loading.set(false);
		page = -1;
		emptyStreak = 0;
		new LoadHeadlinesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public final class LoadMoreTask extends AsyncTask<Void, Void, ApiResult> {

		@Override
		public final ApiResult doInBackground(Void... voids) {
			// Runs off the main thread; page is advanced before the request, so each task asks for
			// the page after the last one requested.
			++page;
			loading.set(true);
			return SocialApi.getHeadlinesPage(page, n(), loadedIds);
		}

		@Override
		public final void onPostExecute(ApiResult result) {
			super.onPostExecute(result);
			// A null result, status 2 or null data changes nothing here, and loading stays set.
			if (result != null && result.status != 2) {
				FeedResult data = (FeedResult) result.data;
				if (data != null) {
					List<FeedEntry> items = data.entries;
					loading.set(false);
					if (!items.isEmpty()) {
						// start is the index of the first appended row; it is passed to adapter.i
						// with the number of rows added.
						int start = adapter.items.size();
						int interval = AdsHelper.getInterval(adapter.adMode);
						// Ads are mixed in only when User.ordinalOf(adMode) is 1. adCounter
						// carries over from earlier pages, so the gap between ads spans page
						// boundaries.
						if (User.ordinalOf(adapter.adMode) != 1) {
							adapter.items.addAll(items);
						} else {
							// Insert an ad entry after the first item and then every `interval` items
							for (int i = 0; i < items.size(); i++) {
								FeedEntry entry = items.get(i);
								adapter.items.add(entry);
								Post adPost = new Post();
								// The size is 1 only if the list was empty before this page;
								// otherwise earlier rows or the weather header sit ahead of it.
								if (adapter.items.size() == 1) {
									FeedEntry adEntry = new FeedEntry();
									// The key uses the list size at that moment, and the size
									// grows with every add, so keys in one list differ; the ad
									// after a lone first entry gets Ads1.
									adPost.adKey = "Ads" + adapter.items.size();
									adEntry.post = adPost;
									adEntry.viewType = 5;
									adapter.items.add(adEntry);
								} else if (++adapter.adCounter % interval == 0) {
									FeedEntry adEntry = new FeedEntry();
									adPost.adKey = "Ads" + adapter.items.size();
									adEntry.post = adPost;
									adEntry.viewType = 5;
									adapter.items.add(adEntry);
									adapter.adCounter = 0;
								}
							}
						}
						adapter.i(start, adapter.items.size() - start);
						loadedIds.addAll(data.loadedIds);
						emptyStreak = 0;
					} else {
						// An empty page leaves the rows and loadedIds unchanged.
						++emptyStreak;
					}
				}
			}
		}
	}

	public final class PrefetchTask extends AsyncTask<Void, Void, ApiResult> {

		@Override
		public final ApiResult doInBackground(Void... voids) {
			// Requests weather with arguments 0 and false; this task starts only after
			// LoadHeadlinesTask has refilled the list.
			return SocialApi.getWeatherCity(n(), 0, false);
		}

		@Override
		public final void onPostExecute(ApiResult res) {
			super.onPostExecute(res);
			// Statuses 0 and 2 and a null result change nothing. Any other status posts l2_2, even
			// when the weather data is null.
			if (res != null && res.status != 0 && res.status != 2) {
				CityWeather weather = (CityWeather) res.data;
				if (weather != null) {
					// The weather header takes the first position of the list
					adapter.weatherData = weather;
					// The header is a null row at index 0, which shifts every existing row down by
					// one.
					adapter.items.add(0, null);
					adapter.h(0);
				}
				recyclerView.post(new androidx.appcompat.widget.l2_2(1, this));
			}
		}
	}

	public final class LoadHeadlinesTask extends AsyncTask<Void, Void, ApiResult> {

		@Override
		public final ApiResult doInBackground(Void... voids) {
			++page;
			loading.set(true);
			return SocialApi.getHeadlinesPage(page, n(), loadedIds);
		}

		@Override
		public final void onPostExecute(ApiResult result) {
			super.onPostExecute(result);
			// A null result or status 2 goes straight to showNoDataView(1) and leaves loading set.
			// Any other status clears loading and hides the progress bar.
			if (result != null && result.status != 2) {
				FeedResult data = (FeedResult) result.data;
				loading.set(false);
				ViewUtils.hide(progressBar);
				if (data != null) {
					if (!data.entries.isEmpty()) {
						List<FeedEntry> entries = data.entries;
						ViewUtils.hide(noDataView);
						ViewUtils.show(recyclerView);
						int interval = AdsHelper.getInterval(adapter.adMode);
						// A refresh restarts the ad spacing and drops the old rows, including any
						// weather header, before adapter.f is called.
						adapter.adCounter = 0;
						adapter.items.clear();
						adapter.f();
						if (User.ordinalOf(adapter.adMode) != 1) {
							adapter.items.addAll(entries);
						} else {
							// Insert an ad entry after the first item and then every `interval` items
							for (FeedEntry entry : entries) {
								Post adPost = new Post();
								adapter.items.add(entry);
								// With interval 3 and entries A to F, the list becomes A, ad, B,
								// C, D, ad, E, F. A alone gives size 1, then B, C and D raise
								// adCounter to 1, 2 and 3, and 3 % 3 == 0 adds the ad and resets
								// the counter.
								if (adapter.items.size() == 1) {
									FeedEntry adEntry = new FeedEntry();
									adPost.adKey = "Ads" + adapter.items.size();
									adEntry.post = adPost;
									adEntry.viewType = 5;
									adapter.items.add(adEntry);
									// continue skips the counter, so the first entry does not
									// count toward the interval.
									continue;
								}
								if (++adapter.adCounter % interval == 0) {
									FeedEntry adEntry = new FeedEntry();
									adPost.adKey = "Ads" + adapter.items.size();
									adEntry.post = adPost;
									adEntry.viewType = 5;
									adapter.items.add(adEntry);
									adapter.adCounter = 0;
								}
							}
						}
						adapter.i(0, adapter.items.size());
						loadedIds.addAll(data.loadedIds);
						// Weather is requested only after a non-empty first page, so its header
						// goes ahead of a filled list.
						new PrefetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						return;
					}
				}
				// Null data or an empty entry list falls through to here.
				showNoDataView(2);
				return;
			}
			showNoDataView(1);
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the first page is requested with
			// no ids in loadedIds.
			loadedIds.clear();
			ViewUtils.hide(recyclerView, noDataView);
			ViewUtils.show(progressBar);
		}
	}

	// type 1: request failed, type 2: no headlines returned
	private void showNoDataView(int type) {
		// Any exception from the view updates is caught and ignored, so the screen stays as far as
		// it got.
		try {
			ViewUtils.hide(recyclerView, progressBar);
			ViewUtils.show(noDataView);
			// Any other type leaves the title, image and description unchanged.
			switch (type) {
				case 1 -> {
					ViewUtils.show(noDataDesc);
					noDataTitle.setText(u(R.string.error_unknown));
					noDataImage.setImageDrawable(ContextResources.getDrawable(e0(), R.drawable.ic_no_internet));
				}
				case 2 -> {
					ViewUtils.hide(noDataDesc);
					noDataTitle.setText(u(R.string.no_data));
					noDataImage.setImageDrawable(ContextResources.getDrawable(e0(), R.drawable.ic_no_data));
				}
			}
			// Both types bind the action button to RetryClickListener(2, this).
			noDataAction.setOnClickListener(new RetryClickListener(2, this));
		} catch (Exception ignored) {
		}
	}

	public final class ItemListener implements PostActionListener {
		@Override
		public final void onPostId(long id) {
			// Removal by post id is handed to the UI thread through PostRemovalRunnable.
			AppUtils.runOnUiThread(new PostRemovalRunnable(adapter, id, 0));
		}

		@Override
		public final void onPostAction(Post post, int p, boolean shouldFocusComment) {
			// The bundle opens the post at position p with an empty mention list, no reply and no
			// comment form; only scrollToComment comes from the caller.
			ArrayList<User> users = new ArrayList<>();
			PostBundle bundle = new PostBundle();
			bundle.post = post;
			bundle.postPosition = p;
			bundle.scrollToComment = shouldFocusComment;
			bundle.openFormComment = false;
			bundle.commentReply = null;
			bundle.navigationStartType = null;
			bundle.navigationLoadType = 0;
			bundle.usersToMention = users;
			bundle.isVideo = false;
			ActivityTransition.AnimationOptions options = ActivityTransition.create(HeadlinesFragment.this.d0(),
					R.anim.slide_in_right, R.anim.slide_in_left);
			activityLauncher.a(Navigator.createPostIntent(n(), bundle), options);
		}
	}

	public final class OpenArticleListener implements PostViewHolder.PostSelectListener {
		@Override
		public final void onPostSelected(Post post) {
			// Selecting a post only passes its id to AppDatabase.deletePostFromCollections;
			// nothing else happens here.
			AppDatabase.deletePostFromCollections(post.id);
		}
	}

	public final class SourceFetchTask extends AsyncTask<Void, Void, ApiResult> {

		public final AdInfo item;
		public final String query;
		public final int position;
		/**
		 * Run on the main thread in onPostExecute. successAction runs for status 1 or 3, and
		 * failureAction runs for any other non-null response.
		 */
		public final Runnable successAction;
		public final Runnable failureAction;

		public SourceFetchTask(AdInfo item, String query, int position, w_2 successAction, DeferredTask failureAction) {
			this.item = item;
			this.query = query;
			this.position = position;
			this.successAction = successAction;
			this.failureAction = failureAction;
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public final ApiResult doInBackground(Void... voids) {
			// Sends the ad item, the result of AppUtils.captureScreenshotBase64 and the chosen
			// reason as query.
			return SocialApi.reportAd(n(), item, AppUtils.captureScreenshotBase64(n()), query);
		}

		@Override
		public final void onPostExecute(ApiResult response) {
			super.onPostExecute(response);
			// A null response runs neither action, but ItemRemovalRunnable is still queued for
			// position.
			if (response != null) {
				if (response.status == 1 ||
						response.status == 3) {
					successAction.run();
				} else {
					failureAction.run();
				}
			}
			AppUtils.runOnUiThread(new ItemRemovalRunnable(adapter, position, 0));
		}
	}

	public final class DialogRequestListener implements AdsPostViewHolder.AdClickListener {

		/**
		 * The outer fragment is kept as a field so ShowProgressDialogRunnable can reach it through
		 * the listener.
		 */
		final HeadlinesFragment fragment = HeadlinesFragment.this;

		@Override
		public final void onAdClicked(AdInfo item, int position) {
			// The dialog is shown from a runnable posted to the list rather than inside the click
			// callback.
			recyclerView.post(new ShowProgressDialogRunnable(DialogRequestListener.this, item, position));
		}
	}
}
