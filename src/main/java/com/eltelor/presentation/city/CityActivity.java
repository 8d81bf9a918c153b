/*
 * Shows a city screen: a header at list position 0 that carries the city and its weather, followed
 * by posts with ad slots mixed in. onCreate reads a CityBundle from the intent, binds the views,
 * builds the adapter and its listeners, and then calls reload. reload cancels any running tasks,
 * clears the list and the set of loaded ids, and starts LoadInfoTask for the weather and
 * LoadCityTask for the first page. InfiniteScrollListener later starts LoadMoreTask to append more
 * pages. All of these tasks share adapter.items, adapter.adCount, loadedIds and failureCount, and
 * each one changes them only in onPostExecute, on the main thread.
 */
package com.eltelor.presentation.city;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import api.SocialApi;

import app.analytics.AppNavigator;

import app.comment.ui.AdViewHolder;
import app.comment.ui.PostViewHolder;

import app.dispatch.ActionRunnable;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.MultiActionRunnable;
import app.dispatch.ScreenLaunchRunnable;

import app.listeners2.AdapterNotifier;
import app.listeners2.BackNavListener;
import app.listeners2.CityBundle;
import app.listeners2.CityPage;
import app.listeners2.ClickDispatcher;
import app.listeners2.ObserverCallback;
import app.listeners2.ShareRunnable;
import app.listeners2.TimestampUpdater;

import app.model.ElteLorResponse;
import app.model.City;
import app.model.CityWeather;
import app.model.Post2;
import app.model.PostType;
import app.model.StartType;
import status.ResultCodes;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;

import app.post.PostBundle;

import app.ui.decor.DividerItemDecoration;
import app.ui.nav.VideoPlayerActivity2;

import app.util2.ListUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;

import app.utils.DialogHelper;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CityActivity extends VideoPlayerActivity2<Post2> implements CityMenuDialog.CityMenuListener {

	public City currentCity;
	// The same city under the name the header's menu click uses; set with currentCity.
	public City city;
	/**
	 * failureCount counts failed or empty page loads; reload does not reset it, and
	 * InfiniteScrollListener stops loading once it exceeds 3.
	 */
	public int cityId, failureCount = 0;
	public static final int NO_OFFSET = 0;

	public CityAdapter adapter;
	// The list, under the name the screen uses; the same view as videoPlayer.
	public com.eltelor.presentation.video.VideoPlayerRecyclerView<Post2> recyclerView;
	public StartType mode = StartType.START;
	public View backView, menuView;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public AsyncTask loadTask, refreshTask;
	public ProgressBar loadingBar;
	public View stateView;
	public ImageView stateImage;
	public TextView stateTitle, stateSubtitle;
	/**
	 * Ids of the posts loaded so far; they are passed to every SocialApi.getCityProfile call and
	 * extended after each successful page.
	 */
	public final HashSet loadedIds = new HashSet<>();
	public SwipeRefreshLayout swipeRefresh;
	// The same layout under the name the refresh handler uses; set with swipeRefresh.
	public SwipeRefreshLayout swipeRefreshLayout;
	public final AtomicBoolean loading = new AtomicBoolean(false);

	@Override
	public void onBackPressed() {
		// When the screen was opened from outside the app, back goes to the home screen and this
		// activity is finished; otherwise it follows the normal back stack. The slide-out
		// transition runs in both cases.
		if (mode == StartType.START_FROM_OUTSIDE) {
			AppNavigator.startHome(this);
			finish();
		} else {
			super.onBackPressed();
		}
		AppNavigator.applySlideOutTransition(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);

		Intent intent = getIntent();
		if (intent != null) {
			// If there is no intent, currentCity stays null and cityId stays 0, and both tasks
			// started by reload then run with that id.
			final CityBundle d = (CityBundle) intent.getSerializableExtra("com.example.hmo.bns.KEY_CITY_BUNDLE");
			currentCity = d.city;
			city = currentCity;
			cityId = currentCity.id;
			mode = d.startType;

			if (cityId == -1) {
				cityId = currentCity.id;
			}
		}

		// Both fields refer to the same list view, and setPosts below hands it adapter.items
		// itself, so the player and the adapter work on one list.
		recyclerView = videoPlayer = findViewById(R.id.rv);
		stateView = findViewById(R.id.vState);
		stateTitle = findViewById(R.id.vStateTitle);
		stateSubtitle = findViewById(R.id.vStateSubTitle);
		stateImage = findViewById(R.id.vStateImage);
		loadingBar = findViewById(R.id.progressBar);
		menuView = findViewById(R.id.vMenu);
		backView = findViewById(R.id.vBack);
		swipeRefresh = findViewById(R.id.swipe);
		swipeRefreshLayout = swipeRefresh;
		DividerItemDecoration d = new DividerItemDecoration(this);
@DrawableRes int foryoudivi = R.drawable.divider_foryou;
		Drawable divider = ResourcesCompat.getDrawable(getResources(), foryoudivi, null);
		// If the drawable cannot be loaded, the decoration keeps its own divider.
		if (divider != null) {
			d.divider = divider;
		}

		d.viewTypes = ListUtils.asArrayList(new Integer[]{1, 2});
		adapter = new CityAdapter(this, getSupportFragmentManager(), new CityActionListener(), new CityViewCallbacks(), new CityItemClickListener());
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
		recyclerView.addItemDecoration(d);
		recyclerView.setPosts(adapter.items);
		backView.setOnClickListener(new BackNavListener(0, this));
		menuView.setOnClickListener(new ClickDispatcher(0, this));
		swipeRefresh.setOnRefreshListener(new ObserverCallback(0, this));

		reload();

	}

	/** reload under the name the refresh handler uses. */
	public final void refreshData() {
		reload();
	}

	public void reload() {
		// Cancelling first stops earlier tasks from reaching onPostExecute (AsyncTask calls
		// onCancelled instead), so their results cannot be added to the list that is about to be
		// cleared.
		if (loadTask != null) {
			loadTask.cancel(true);
		}

		if (refreshTask != null) {
			refreshTask.cancel(true);
		}

		loadedIds.clear();
		adapter.items.clear();
		adapter.notifyDataSetChanged();
		ViewUtils.hide(recyclerView, stateView);
		ViewUtils.show(loadingBar);
		// refreshTask holds the weather task and loadTask holds the first page;
		// InfiniteScrollListener later replaces loadTask with each LoadMoreTask.
		refreshTask = new LoadInfoTask().execute();
		loadTask = new LoadCityTask().execute();
	}

	/**
	 * Registered while the field is initialised, which is before the activity starts, as
	 * registerForActivityResult requires; the post-detail screen's result goes to
	 * CallbackDispatcher2.
	 */
	public final androidx.activity.result.ActivityResultLauncher shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(1, this));

	@Override
	public void onShare(CityMenuDialog dialog, City city) {
		DialogHelper.confirmAndRun(this, getSupportFragmentManager(), new ShareRunnable(this, city, dialog, 0));
	}

	/**
	 * Sends the city's active flag to SocialApi.setFollowCity and then redraws the header with
	 * that city, whatever the response says.
	 */
	public final class DetailLoadTask extends AsyncTask<Void, Void, ElteLorResponse> {

		public final City city;

		public DetailLoadTask(City city) {
			this.city = city;
		}

		@Override
		public ElteLorResponse doInBackground(Void... voids) {
			return SocialApi.setFollowCity(CityActivity.this, city.id, city.active);
		}

		@Override
		protected void onPostExecute(ElteLorResponse result) {
			super.onPostExecute(result);
			CityAdapter adapter = CityActivity.this.adapter;
			adapter.city = city;
			adapter.notifyItemChanged(0);
		}
	}

	@Override
	public void onUnfollow(CityMenuDialog dialog,  City city) {
		// Builds a share text from the city name and a link that ends in the city id, offers it in
		// an ACTION_SEND chooser, and dismisses the dialog even if starting the chooser throws.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("https://www.app.example/city/");
		stringBuilder.append(city.id);
		String shareUrl = stringBuilder.toString();
		String shareText = getString(R.string.text_share_city, city.name) + " " + shareUrl;
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_city)));
		} catch (Exception e) {
		}
		dialog.dismiss();
	}

	public final class CityActionListener implements PostViewHolder.PostActionListener {

		@Override
		public void onItemClick(final long time) {
			CityAdapter adapter = CityActivity.this.adapter;
			Runnable r = new TimestampUpdater(adapter, time);
			// The update is posted to the main thread because this callback may run off it.
			AppUtils.postToMain(r);
		}

		@Override
		public void onAction(final PostBundle postBundle) {
			ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(CityActivity.this);
			// Opens the post detail screen through shareLauncher with a scene-transition
			// animation, so its result returns to this activity.
			shareLauncher.launch(AppNavigator.createPostDetailIntent(CityActivity.this, postBundle), options);
		}
	}

	public final class CityItemClickListener implements AdViewHolder.AdListener {
	    // The enclosing CityActivity, reached by the click and task classes under this name.
	    public final CityActivity outer = CityActivity.this;

		public CityItemClickListener() {

		}

		@Override
		public void onReport(NativeAd dialogTarget, int actionItemId) {
			// Posting to the list view's queue runs the launch after any pending layout pass.
			recyclerView.post(new ScreenLaunchRunnable(actionItemId, 1, this, dialogTarget));
		}
	}

	public final class ReportAdTask extends AsyncTask<Void, Void, ElteLorResponse> {

		public final int position;
		public final Runnable onSuccess, onFailure;
		public final NativeAd item;
		public final String reason;

		public ReportAdTask(NativeAd postOrComment, String reason, int position, final Runnable runnable, final Runnable multiActionRunnable) {
			item = postOrComment;
			this.reason = reason;
			this.position = position;
			onSuccess = runnable;
			onFailure = multiActionRunnable;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public ElteLorResponse doInBackground(Void... voids) {
			// The screenshot is taken here, on the background thread, and sent together with the
			// ad and the chosen reason.
			return SocialApi.reportAd(CityActivity.this, item, AppUtils.captureScreenshot(CityActivity.this), reason);
		}

		@Override
		protected void onPostExecute(ElteLorResponse result) {
			super.onPostExecute(result);
			if (result != null) {
				// A status of 2 runs onFailure and any other status runs onSuccess; a null result
				// runs neither, but the item at position is refreshed in every case.
				final Runnable runnable = result.status != 2 ? onSuccess : onFailure;
				runnable.run();
			}
			CityAdapter adapter = CityActivity.this.adapter;
			int i = position;
			AppUtils.postToMain(new AdapterNotifier(adapter, i));
		}
	}

	public final class LoadMoreTask extends AsyncTask<Void, Void, ElteLorResponse> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public ElteLorResponse doInBackground(Void... voids) {
			return SocialApi.getCityProfile(cityId, CityActivity.this, loadedIds);
		}

		@Override
		protected void onPostExecute(ElteLorResponse result) {
			super.onPostExecute(result);
			// A null result or status 0 counts as a failure, as does the case that
			// ResultCodes.ordinal maps to 1, or a page with no posts.
			if (result != null && result.status != 0) {
				switch (ResultCodes.ordinal(result.status))
				{
					case 1 -> failureCount++;
					case 0, 2 -> {
						CityPage data = (CityPage) result.data;
						if ((data != null) && !data.news.isEmpty()) {
							CityAdapter adapter = CityActivity.this.adapter;
							List<Post2> items = data.news;
							if (!items.isEmpty()) {
								// adCount carries on from the previous page, so ads stay evenly
								// spaced across pages: if the last page ended with adCount at 2,
								// an ad follows the second new post.
								int start = adapter.items.size();
								for (Post2 item : items) {
									adapter.items.add(item);
									adapter.adCount++;
									// an ad slot after every fourth post
									boolean showAds = (adapter.adCount % 4) == 0;
									if (showAds) {
										Post2 banner = new Post2();
										banner.postType = PostType.ADS;
										adapter.items.add(banner);
										adapter.adCount = 0;
									}
								}
								// Notifies only the newly appended range, starting at the old
								// size.
								adapter.notifyItemRangeInserted(start, adapter.items.size() - start);
							}
							loadedIds.addAll(data.newsIds);
						} else {
							failureCount++;
						}
					}
					default -> {}
				}
			} else {
				failureCount++;
			}
		}
	}

	public final class LoadInfoTask extends AsyncTask<Void, Void, ElteLorResponse> {

		@Override
		public ElteLorResponse doInBackground(Void... voids) {
			return SocialApi.getWeatherCity(CityActivity.this, cityId, true);
		}

		@Override
		protected void onPostExecute(ElteLorResponse result) {
			super.onPostExecute(result);
			// Weather is applied only when the status is neither 0 nor 2; the header is redrawn
			// only if it is already in the list.
			if (result != null && result.status != 0 && result.status != 2) {
				CityWeather weather = (CityWeather) result.data;
				adapter.weather = weather;
				if (!adapter.items.isEmpty()) {
					adapter.notifyItemChanged(0);
				}
			}
		}
	}

	public final class LoadCityTask extends AsyncTask<Void, Void, ElteLorResponse> {

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public ElteLorResponse doInBackground(Void... voids) {
			return SocialApi.getCityProfile(cityId, CityActivity.this, loadedIds);
		}

		@Override
		protected void onPostExecute(ElteLorResponse result) {
			super.onPostExecute(result);
			ViewUtils.hide(loadingBar);
			if (result != null && result.status != 0) {
				switch (ResultCodes.ordinal(result.status))
				{
					case 1 -> {
						// The error screen takes the place of the list, and the server's message
						// is shown as its subtitle.
						ViewUtils.hide(loadingBar, recyclerView);
						ViewUtils.show(stateView);
						stateTitle.setText(getString(R.string.error_unknown));
						stateSubtitle.setText(result.message);
						stateImage.setImageResource(R.drawable.ic_warning_pop);
					}
					case 0, 2 -> {
						ViewUtils.hide(stateView);
						ViewUtils.show(recyclerView);
						CityPage page = (CityPage) result.data;
						if (page != null) {
							currentCity = page.city;
							city = currentCity;
							if (currentCity != null) {
								currentCity.id = cityId;
								adapter.city = currentCity;
								List<Post2> posts = page.news;
								adapter.adCount = 0;
								// The list is cleared again here, so a result that arrives after
								// reload replaces the list rather than adding to it.
								adapter.items.clear();
								adapter.notifyDataSetChanged();
								// position 0 holds the city header
								adapter.items.add(null);
								for (Post2 post : posts) {
									adapter.items.add(post);
									// an ad slot right after the first post
									if (adapter.items.size() == 2) {
										Post2 banner = new Post2();
										banner.postType = PostType.ADS;
										adapter.items.add(banner);
										continue;
									}
									// then one after every fourth post
									if (++adapter.adCount % 4 == 0) {
										Post2 banner = new Post2();
										banner.postType = PostType.ADS;
										adapter.items.add(banner);
										adapter.adCount = 0;
									}
								}
								// The full range is reported as inserted from position 0, after
								// the clear reported above.
								adapter.notifyItemRangeInserted(0, adapter.items.size());
								loadedIds.addAll(page.newsIds);
							}
						}
					}
					default -> {
					}
				}
			}
		}
	}
}
