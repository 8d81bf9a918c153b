/*
 * Shows a paged, searchable list of users for the key in the intent, titled followers or following
 * by followType. onCreate sets up a single-column list and starts LoadFollowersTask, which resets
 * paging and replaces the adapter contents with page 0. Scrolling near the end starts
 * LoadMoreFollowersTask, which appends the next page. Both tasks share page, isLoading, emptyPages
 * and searchQuery: page is raised before each request, isLoading keeps scroll events from starting
 * a load while one is flagged as running, and empty pages are counted until further loading stops.
 */
package com.eltelor.presentation.profile.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import app.analytics.AppNavigator;
import app.search.adapter.GridAdapter;
import app.feed3.FeedType;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.Logger2;

import app.ui.BaseActivity;

public class ProfileFollowersActivity extends BaseActivity {

	public static final int INITIAL_FLAG = 0;


	public RecyclerView recyclerView;
	public View  backButton, emptyView;
	public ProgressBar progressBar;
	public EditText searchInput;
	public TextInputLayout searchLayout;

	public GridAdapter adapter;
	public FeedType followType;
	/**
	 * True from the moment a load is started until its onPostExecute, read by the scroll listener.
	 */
	public final AtomicBoolean isLoading = new AtomicBoolean(false);
	/**
	 * Starts at -1, so the first increment in doInBackground requests page 0.
	 */
	public int page = -1;
	/**
	 * Empty pages counted by LoadMoreFollowersTask. The scroll listener stops loading once this
	 * exceeds 3, that is, after four empty pages.
	 */
	public int emptyPages = INITIAL_FLAG;
	public String userPublicKey = "";
	public String searchQuery = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_followers);
		// FeedType.USER_FOLLOWERS selects the followers title and searchUsersWithHe. Any other
		// value, including null, selects following and searchFollowers.
		userPublicKey = getIntent().getStringExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY");
		followType = (FeedType) getIntent().getSerializableExtra("com.example.hmo.bns.KEY_SEARCH_TYPE");

		recyclerView = findViewById(R.id.rv);
		emptyView = findViewById(R.id.vEmpty);
		progressBar = findViewById(R.id.progressBar);
		searchLayout = findViewById(R.id.layoutSearch);
		searchInput = searchLayout.getEditText();
		backButton = findViewById(R.id.vImageBack);

		TextView titleTxt = findViewById(R.id.vTxtTitle);
		titleTxt.setText(
				getString(followType == FeedType.USER_FOLLOWERS ? R.string.text_followers
						: R.string.following));
		adapter = new GridAdapter(ProfileFollowersActivity.this, getImageLoader());

		GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
				if (layoutManager != null) {
					// With 20 items and 8 attached children, lastItem - firstVisible is 10, so the
					// first clause starts a load once the first visible position reaches 10. dy >=
					// 0 keeps upward scrolls from loading.
					int lastItem = layoutManager.getItemCount() - 2;
					int firstVisible = layoutManager.getChildCount();
					int lastVisible = layoutManager.findFirstVisibleItemPosition();
					// Loads the next page near the end of the list, unless several pages came back empty
					if (!isLoading.get() && emptyPages <= 3) {
						if (dy >= 0 && adapter.getItemCount() > INITIAL_FLAG && (lastItem - firstVisible <= lastVisible
								|| lastItem - firstVisible == adapter.getItemCount() - 1)) {
							// Set before execute, so scroll callbacks that arrive before the task
							// runs do not start a second load.
							isLoading.set(true);
							new LoadMoreFollowersTask().execute();
						}
					}
				}
			}
		});
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// Only the search action key triggers a search. Returning false leaves the event
				// unconsumed.
				if (i == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				return false;
			}
		});
		searchLayout.setEndIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				search();
			}
		});
		backButton.setOnClickListener(view -> finish());
		new LoadFollowersTask().execute();
	}

	public final void search() {
		// Resets paging and the empty-page count, and takes the trimmed query, which the reload
		// then sends.
		page = -1;
		emptyPages = 0;
		searchQuery = searchInput.getText().toString().trim();
		AppUtils.hideKeyboard(ProfileFollowersActivity.this);
		ViewUtils.hide(recyclerView);
		ViewUtils.show(progressBar);
		new LoadFollowersTask().execute();
	}

	public final class LoadFollowersTask extends AsyncTask<Void, Void, ArrayList> {

		@Override
		public final void onPreExecute() {
			super.onPreExecute();
			// Resets here as well, so onCreate and refresh also start from page 0 with the current
			// query.
			page = -1;
			isLoading.set(false);
			emptyPages = 0;
		}

		@Override
		public final ArrayList doInBackground(Void... voids) {
			// Raised in the background before the request, so the value sent is the page that was
			// just advanced to.
			page += 1;
			isLoading.set(true);
			return followType == FeedType.USER_FOLLOWERS
					? SocialApi.searchUsersWithHe(page, ProfileFollowersActivity.this, userPublicKey,
					searchQuery)
					: SocialApi.searchFollowers(page, ProfileFollowersActivity.this, userPublicKey,
							searchQuery);
		}

		@Override
		public final void onPostExecute(ArrayList result) {
			super.onPostExecute(result);
			isLoading.set(false);
			ViewUtils.hide(progressBar, emptyView);
			ViewUtils.show(recyclerView);
			Logger2.log("result: " + result);
			// An empty first page hides the list and shows emptyView. Otherwise setItems replaces
			// the contents, so a new search does not mix with earlier rows.
			if (result.isEmpty()) {
				ViewUtils.hide(recyclerView, progressBar);
				ViewUtils.show(emptyView);
			} else {
				adapter.setItems(result);
			}
		}
	}

	public final class LoadMoreFollowersTask extends AsyncTask<Void, Void, ArrayList> {

		@Override
		public final ArrayList doInBackground(Void... voids) {
			page += 1;
			isLoading.set(true);
			return followType == FeedType.USER_FOLLOWERS
					? SocialApi.searchUsersWithHe(page, ProfileFollowersActivity.this, userPublicKey,
					searchQuery)
					: SocialApi.searchFollowers(page, ProfileFollowersActivity.this, userPublicKey,
							searchQuery);
		}

		@Override
		public final void onPostExecute(ArrayList result) {
			super.onPostExecute(result);
			isLoading.set(false);
			Logger2.log("result: " + result);
			// An empty page leaves the list as it is and counts toward the stop limit. Since page
			// has still advanced, the next scroll asks for the page after it.
			if (result.isEmpty()) {
				emptyPages++;
			} else {
				adapter.appendItems(result);
			}
		}
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		// Applied after the system back handling has finished the activity.
		AppNavigator.applySlideOutTransition(this);
	}

	/** Loads the list again from the first page with the current query. */
	public final void refresh() {
		new LoadFollowersTask().execute();
	}

	/** The fragment manager that GridAdapter takes, under the name onCreate asks for it. */
	public final androidx.fragment.app.FragmentManager getImageLoader() {
		return getSupportFragmentManager();
	}
}
