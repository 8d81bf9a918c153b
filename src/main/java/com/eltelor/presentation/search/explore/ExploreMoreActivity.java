/*
 * Shows a paged "explore more" list for one FeedType. The type comes either from a deep link whose
 * first path segment is "trends" or from the extras the caller passes. onCreate binds the views,
 * then picks a layout manager, adapter and load-more scroll listener by the feed type's ordinal,
 * and finally calls reload. reload cancels the running task, resets the paging state, reads the
 * query from the search field and starts the matching refresh task, which replaces the adapter's
 * contents or shows the empty view. The page tasks share pageIndex, emptyPageCount and isLoading
 * with the refresh tasks, but they append to the list instead of replacing it.
 */
package com.eltelor.presentation.search.explore;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.CityAdapter;
import app.search.adapter.GridAdapter;
import app.search.adapter.SearchEditorListener;
import app.search.UserListAdapter2;
import api.SocialApi;
import app.ui.BaseActivity;
import app.deeplink.AppHelper;
import app.dialog.CallbackDispatcher;
import app.feed3.FeedType;
import app.listeners2.BackNavListener;
import app.listeners2.ClickDispatcher;
import app.listeners2.ObserverCallback;
import logging.Logger2;
import app.model.StartType;
import app.analytics.AppNavigator;
import app.ui.decor.DividerItemDecoration;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExploreMoreActivity extends BaseActivity {

    public static final int initialOffset;
    /**
     * Intent extra key for the search query. onCreate reads it, and onBackPressed also writes it
     * with an empty value when it opens SearchExploreActivity.
     */
    private static final String KEY_SEARCH_EXPLORE_MORE_QUERY = "com.example.hmo.bns.KEY_SEARCH_QUERY";
    /**
     * Intent extra key holding a Serializable FeedType. When it is absent, feedType stays null and
     * onCreate leaves the screen through onBackPressed.
     */
    private static final String KEY_SEARCH_EXPLORE_MORE_TYPE = "com.example.hmo.bns.KEY_SEARCH_TYPE";
    public RecyclerView recyclerView;
    public View backButton;
    public TextView titleView;
    /**
     * Each task sets this to true at the start of doInBackground, on the worker thread, and back
     * to false in onPostExecute, on the UI thread. reload also clears it after cancelling. The
     * atomic type lets both threads write it.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    // The same flag under the name the topics scroll listener uses.
    public final AtomicBoolean loading = isLoading;
    /**
     * Starts as "", but onCreate may overwrite it with a null extra. reload always replaces it
     * with the trimmed text of searchInput before any request is made.
     */
    public String searchQuery = "";
    public FeedType feedType;
    /**
     * Starts at -1 because every task increments it before calling the API. After reload, the
     * refresh task therefore asks for page 0, the next page task for page 1, and so on.
     */
    public int pageIndex = -1;
    public ProgressBar progressBar;
    public TextInputLayout searchLayout;
    public EditText searchInput;
    /**
     * The page tasks increment this when a page comes back empty, and reload resets it to 0.
     */
    public int emptyPageCount = 0;
    /**
     * Holds the task most recently started by reload, so that the next reload can cancel it.
     */
    public AsyncTask currentTask;
    /**
     * Set to START_FROM_OUTSIDE only for ACTION_VIEW intents that carry a data Uri. Otherwise it
     * stays null and back navigation uses the default behaviour.
     */
    public StartType entryMode;
    public View emptyView;
    /**
     * Only the adapter that matches feedType's ordinal is created in onCreate. The others stay
     * null, so a task may only run for the feed type whose adapter it touches.
     */
    public UserListAdapter2 usersAdapter;
    public CityAdapter sourcesAdapter;
    public GridAdapter gridAdapter;
    public TopicAdapter tagAdapter;
    public TrendAdapter peopleAdapter;

    static {
        initialOffset = 0;
    }

    /**
     * onCreate also calls this when no feed type could be resolved. The slide-out transition is
     * applied on both branches.
     */
    @Override
    public void onBackPressed() {
        // When the screen was opened from a link, it opens SearchExploreActivity with an empty
        // query and finishes, instead of popping the default back stack.
        if (entryMode == StartType.START_FROM_OUTSIDE) {
            Intent intent = new Intent(this, SearchExploreActivity.class);
            intent.putExtra(KEY_SEARCH_EXPLORE_MORE_QUERY, "");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
        AppNavigator.applySlideOutTransition(this);
    }

    /**
     * Called from the tasks' doInBackground, so pageIndex is written on a worker thread. It must
     * run before the API call reads pageIndex.
     */
    public static void incrementPage(ExploreMoreActivity activity) {
        activity.pageIndex++;
    }

    /**
     * Resolves feedType and the query, then wires the views and the list for that type before the
     * first load. A null feedType skips all setup.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explore_more);
        Intent callerIntent = getIntent();
        // Deep-link launch: feedType and entryMode come from the Uri, not from extras.
        if (Intent.ACTION_VIEW.equals(callerIntent.getAction())) {
            try {
                Uri data = callerIntent.getData();
                if (data != null) {
                    List<String> pathSegments = data.getPathSegments();
                    // Only a first path segment of "trends" sets a feed type. For example, a path
                    // of /trends/x gives TRENDING with an empty query, while /other leaves
                    // feedType null, so onCreate backs out to SearchExploreActivity because
                    // entryMode is still set.
                    if (!pathSegments.isEmpty() && pathSegments.get(0).equals("trends")) {
                        this.feedType = FeedType.TRENDING;
                        this.searchQuery = "";
                    }
                    // This is set for any data Uri, even one that resolved no feed type.
                    this.entryMode = StartType.START_FROM_OUTSIDE;
                    AppHelper.saveUtmParams(this, data);
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
        } else {
            // getStringExtra returns null when the extra is missing. That null is then written
            // into the search field, and reload reads the query back from that field.
            this.searchQuery = callerIntent.getStringExtra(KEY_SEARCH_EXPLORE_MORE_QUERY);
            this.feedType = (FeedType) callerIntent.getSerializableExtra(KEY_SEARCH_EXPLORE_MORE_TYPE);
        }

        if (this.feedType != null) {
            this.recyclerView = findViewById(R.id.rv);
            this.progressBar = findViewById(R.id.progressBar);
            this.searchLayout = findViewById(R.id.layoutSearch);
            // searchInput is used immediately after this line, so the layoutSearch layout must
            // contain an EditText.
            this.searchInput = searchLayout.getEditText();
            this.backButton = findViewById(R.id.vImageBack);
            this.titleView = findViewById(R.id.vTxtTitle);
            this.emptyView = findViewById(R.id.vEmpty);
            this.searchInput.setOnEditorActionListener(new SearchEditorListener(this));
            this.searchLayout.setEndIconOnClickListener(new BackNavListener(9, this));
            this.backButton.setOnClickListener(new ClickDispatcher(6, this));
            // The search field becomes the source of truth for the query, because reload re-reads
            // it on every call.
            this.searchInput.setText(this.searchQuery);
            // The title comes from the feed type itself, so it is set once here and reload does
            // not change it.
            this.titleView.setText(this.feedType.getTitle(this));

            // ─── RecyclerView based on feed type ────────────────────────
            switch (this.feedType.ordinal()) {
                case 0:
                    this.peopleAdapter = new TrendAdapter(new ObserverCallback(3, this));
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    this.recyclerView.setAdapter(this.peopleAdapter);
                    this.recyclerView.addOnScrollListener(new LinearLoadMoreListener(this, this.peopleAdapter));
                    break;

                case 1:
                    // The decoration's divider is replaced only when the drawable resolved. The
                    // divider is limited to items of view type 0.
                    Drawable userDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_city, null);
                    DividerItemDecoration userDec = new DividerItemDecoration(this);
                    if (userDivider != null) userDec.divider = userDivider;
                    userDec.viewTypes = ListUtils.asList(new Integer[]{0});
                    this.usersAdapter = new UserListAdapter2(this, getSupportFragmentManager());
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    this.recyclerView.setAdapter(this.usersAdapter);
                    this.recyclerView.addOnScrollListener(new LinearLoadMoreListener(this, (RecyclerView.Adapter) this.usersAdapter));
                    this.recyclerView.addItemDecoration(userDec);
                    break;

                // The layout matches the case above, but with CityAdapter, which SourcesPageTask
                // and SourcesRefreshTask fill from searchCities.
                case 3:
                    Drawable cityDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_city, null);
                    DividerItemDecoration cityDec = new DividerItemDecoration(this);
                    if (cityDivider != null) cityDec.divider = cityDivider;
                    cityDec.viewTypes = ListUtils.asList(new Integer[]{0});
                    this.sourcesAdapter = new CityAdapter(this, getSupportFragmentManager());
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    this.recyclerView.setAdapter(this.sourcesAdapter);
                    this.recyclerView.addOnScrollListener(new LinearLoadMoreListener(this, (RecyclerView.Adapter) this.sourcesAdapter));
                    this.recyclerView.addItemDecoration(cityDec);
                    break;

                // Four ordinals share the same grid setup and GridAdapter. reload starts different
                // refresh tasks for the pairs 6/7 and 8/9.
                case 6:
                case 7:
                case 8:
                case 9:
                    // Grid-type feeds
                    this.gridAdapter = new GridAdapter(this, getSupportFragmentManager());
                    // A span count of 1 gives a single column.
                    this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                    this.recyclerView.setAdapter(this.gridAdapter);
                    this.recyclerView.addOnScrollListener(new LinearLoadMoreListener(this, this.gridAdapter));
                    // setPaddingRelative takes start, top, end, bottom. This gives 12dp start,
                    // 12dp top, 0 end and 8dp bottom, each converted from dp to pixels.
                    this.recyclerView.setPaddingRelative(
                            ResourceUtils.resourcesDpToPx(getResources(), 12),
                            ResourceUtils.resourcesDpToPx(getResources(), 12),
                            ResourceUtils.resourcesDpToPx(getResources(), 0),
                            ResourceUtils.resourcesDpToPx(getResources(), 8)
                    );
                    break;

                case 11:
                    // In FlexboxLayoutManager, direction 0 is a row and wrap 1 wraps, so tags flow
                    // along a line and break onto new lines.
                    FlexboxLayoutManager flexManager = new FlexboxLayoutManager(this);
                    flexManager.setFlexDirection(0);
                    flexManager.setFlexWrap(1);
                    // The flex load-more listener receives the tag adapter, and TagsPageTask
                    // appends to its topics list.
                    this.tagAdapter = new TopicAdapter(this, new CallbackDispatcher(6, this));
                    this.recyclerView.setLayoutManager(flexManager);
                    this.recyclerView.setAdapter(this.tagAdapter);
                    this.recyclerView.addOnScrollListener(new FlexLoadMoreListener(this, this.tagAdapter));
                    break;

                default:
                    break;
            }

            // Runs the first query, using the text just placed in searchInput.
            reload();
        } else {
            onBackPressed();
        }
    }

    /**
     * Called by the page tasks when a page comes back empty. reload resets the count.
     */
    public static void incrementEmptyCount(ExploreMoreActivity activity) {
        activity.emptyPageCount++;
    }


    /** reload under the name the collection screens' click hub uses. */
    public final void reloadResults() {
        reload();
    }

    /**
     * Restarts the listing from the first page with the current search text. It is called from
     * onCreate and through reloadResults.
     */
    public final void reload() {
        AsyncTask task = this.currentTask;
        if (task != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an earlier
            // request cannot overwrite the new results.
            task.cancel(true);
        }
        // The reset must happen before the new task starts. That task increments pageIndex from -1
        // to 0, so the first request is page 0.
        this.pageIndex = -1;
        this.emptyPageCount = 0;
        this.isLoading.set(false);
        // Leading and trailing spaces are dropped, so "  rome " is sent as "rome".
        this.searchQuery = this.searchInput.getText().toString().trim();
        AppUtils.hideKeyboard(this);
        // The spinner stays visible until the task's onPostExecute swaps the list back in or shows
        // the empty view.
        ViewUtils.hideViews(this.recyclerView);
        ViewUtils.showView(this.progressBar);
        // Picks the refresh task for the ordinal. Tasks shared by two ordinals choose the API call
        // from feedType themselves.
        switch (this.feedType.ordinal()) {
            case 0:
                this.currentTask = new PeopleRefreshTask().execute(new Void[0]);
                break;
            case 1:
                this.currentTask = new UsersSourcesRefreshTask().execute(new Void[0]);
                break;
            case 3:
                this.currentTask = new SourcesRefreshTask().execute(new Void[0]);
                break;
            case 6:
            case 7:
                this.currentTask = new FollowingRefreshTask().execute(new Void[0]);
                break;
            case 8:
            case 9:
                this.currentTask = new FollowSuggestionsRefreshTask().execute(new Void[0]);
                break;
            case 11:
                this.currentTask = new TagsRefreshTask().execute(new Void[0]);
                break;
            default:
                return;
        }
    }

    /**
     * Appends the next page for the users list. USERS calls searchUsers, SOURCES calls
     * searchSources, and any other type yields an empty list. An empty page only bumps
     * emptyPageCount, so the existing rows stay visible and the empty view stays hidden.
     */
    public final class UsersSourcesTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            // The increment comes first so that the request below uses the new page number.
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;
            FeedType type = activity.feedType;

            if (type == FeedType.USERS)
                return SocialApi.searchUsers(activity, activity.searchQuery, activity.pageIndex);
            else if (type == FeedType.SOURCES)
                return SocialApi.searchSources(activity, activity.searchQuery, activity.pageIndex);

            return new ArrayList<>();
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (!result.isEmpty()) {
                ExploreMoreActivity.this.usersAdapter.appendUsers(result);
            } else {
                ExploreMoreActivity.incrementEmptyCount(ExploreMoreActivity.this);
            }
        }
    }

    /**
     * Appends the next grid page. USERS_TO_FOLLOW calls searchUsersToFollow, and every other type
     * calls searchFollowSuggestions.
     */
    public final class FollowSuggestionsTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return activity.feedType == FeedType.USERS_TO_FOLLOW ?
                    SocialApi.searchUsersToFollow(activity, activity.searchQuery, activity.pageIndex) :
                    SocialApi.searchFollowSuggestions(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (!result.isEmpty()) {
                ExploreMoreActivity.this.gridAdapter.appendItems(result);
            } else {
                ExploreMoreActivity.incrementEmptyCount(ExploreMoreActivity.this);
            }
        }
    }

    /**
     * Appends the next grid page. USERS_I_FOLLOW calls searchPeople, and every other type calls
     * searchFollowing.
     */
    public final class FollowingTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return activity.feedType == FeedType.USERS_I_FOLLOW ?
                    SocialApi.searchPeople(activity, activity.searchQuery, activity.pageIndex) :
                    SocialApi.searchFollowing(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (!result.isEmpty()) {
                ExploreMoreActivity.this.gridAdapter.appendItems(result);
            } else {
                ExploreMoreActivity.incrementEmptyCount(ExploreMoreActivity.this);
            }
        }
    }

    /**
     * Appends the next page of topics by writing straight into the adapter's topics list and
     * announcing only the new range.
     */
    public final class TagsPageTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return SocialApi.searchCloudTopics(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (!result.isEmpty()) {
                TopicAdapter adapter = ExploreMoreActivity.this.tagAdapter;
                // The size is taken before addAll, so it is the index of the first new item. For
                // example, with 20 topics and 10 new ones, it notifies an insert of 10 items at
                // position 20.
                int initialSize = adapter.topics.size();
                adapter.topics.addAll(result);
                adapter.notifyItemRangeInserted(initialSize, result.size());
            } else {
                ExploreMoreActivity.incrementEmptyCount(ExploreMoreActivity.this);
            }
        }
    }

    /**
     * Appends the next page of searchCities results to the CityAdapter's cities list, using the
     * same insert-range notification as the tag page task.
     */
    public final class SourcesPageTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return SocialApi.searchCities(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (!result.isEmpty()) {
                CityAdapter adapter = ExploreMoreActivity.this.sourcesAdapter;
                int initialSize = adapter.cities.size();
                adapter.cities.addAll(result);
                adapter.notifyItemRangeInserted(initialSize, result.size());
            } else {
                ExploreMoreActivity.incrementEmptyCount(ExploreMoreActivity.this);
            }
        }
    }

    /**
     * Appends the next page of getTrendingKeywords results to the TrendAdapter's trends list. The
     * first new item's position is the old list size.
     */
    public final class PeoplePageTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return SocialApi.getTrendingKeywords(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (!result.isEmpty()) {
                TrendAdapter adapter = ExploreMoreActivity.this.peopleAdapter;
                int initialSize = adapter.trends.size();
                adapter.trends.addAll(result);
                adapter.notifyItemRangeInserted(initialSize, result.size());
            } else {
                ExploreMoreActivity.incrementEmptyCount(ExploreMoreActivity.this);
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * First page after reload for the users list. The API choice is the same as UsersSourcesTask,
     * but setUsers replaces the contents instead of appending.
     */
    public final class UsersSourcesRefreshTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;
            FeedType type = activity.feedType;

            if (type == FeedType.USERS)
                return SocialApi.searchUsers(activity, activity.searchQuery, activity.pageIndex);
            else if (type == FeedType.SOURCES)
                return SocialApi.searchSources(activity, activity.searchQuery, activity.pageIndex);

            return new ArrayList<>();
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            // An empty first page reverses the visibility just set, so only the empty view is
            // shown. emptyPageCount is not touched here.
            if (result.isEmpty()) {
                ViewUtils.hideViews(ExploreMoreActivity.this.recyclerView, ExploreMoreActivity.this.progressBar);
                ViewUtils.showView(ExploreMoreActivity.this.emptyView);
            } else {
                ExploreMoreActivity.this.usersAdapter.setUsers(result);
            }
        }
    }

    /**
     * First grid page for ordinals 8 and 9. The API choice is the same as FollowSuggestionsTask,
     * but setItems replaces what the grid held.
     */
    public final class FollowSuggestionsRefreshTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return activity.feedType == FeedType.USERS_TO_FOLLOW ?
                    SocialApi.searchUsersToFollow(activity, activity.searchQuery, activity.pageIndex) :
                    SocialApi.searchFollowSuggestions(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (result.isEmpty()) {
                ViewUtils.hideViews(ExploreMoreActivity.this.recyclerView, ExploreMoreActivity.this.progressBar);
                ViewUtils.showView(ExploreMoreActivity.this.emptyView);
            } else {
                ExploreMoreActivity.this.gridAdapter.setItems(result);
            }
        }
    }

    /**
     * First grid page for ordinals 6 and 7. The API choice is the same as FollowingTask, with the
     * results replacing the grid contents.
     */
    public final class FollowingRefreshTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return activity.feedType == FeedType.USERS_I_FOLLOW ?
                    SocialApi.searchPeople(activity, activity.searchQuery, activity.pageIndex) :
                    SocialApi.searchFollowing(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            // No results on the first page means nothing to list, so the empty view takes the
            // list's place.
            if (result.isEmpty()) {
                ViewUtils.hideViews(ExploreMoreActivity.this.recyclerView, ExploreMoreActivity.this.progressBar);
                ViewUtils.showView(ExploreMoreActivity.this.emptyView);
            } else {
                ExploreMoreActivity.this.gridAdapter.setItems(result);
            }
        }
    }

    /**
     * First page of topics for ordinal 11. setTopics replaces the tag list, or the empty view is
     * shown when nothing matched.
     */
    public final class TagsRefreshTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return SocialApi.searchCloudTopics(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (result.isEmpty()) {
                ViewUtils.hideViews(ExploreMoreActivity.this.recyclerView, ExploreMoreActivity.this.progressBar);
                ViewUtils.showView(ExploreMoreActivity.this.emptyView);
            } else {
                ExploreMoreActivity.this.tagAdapter.setTopics(result);
            }
        }
    }

    /**
     * First page of searchCities results for ordinal 3. setCities replaces the list, and an empty
     * result shows the empty view.
     */
    public final class SourcesRefreshTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return SocialApi.searchCities(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            if (result.isEmpty()) {
                ViewUtils.hideViews(ExploreMoreActivity.this.recyclerView, ExploreMoreActivity.this.progressBar);
                ViewUtils.showView(ExploreMoreActivity.this.emptyView);
            } else {
                ExploreMoreActivity.this.sourcesAdapter.setCities(result);
            }
        }
    }

    /**
     * First page of trending keywords for ordinal 0. reload starts this task, and setTrends
     * replaces the list contents.
     */
    public final class PeopleRefreshTask extends AsyncTask<Void, Void, List> {

        @Override
        public final List doInBackground(Void... params) {
            ExploreMoreActivity.incrementPage(ExploreMoreActivity.this);
            ExploreMoreActivity.this.isLoading.set(true);
            ExploreMoreActivity activity = ExploreMoreActivity.this;

            return SocialApi.getTrendingKeywords(activity, activity.searchQuery, activity.pageIndex);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            ExploreMoreActivity.this.isLoading.set(false);
            ViewUtils.hideViews(ExploreMoreActivity.this.progressBar, ExploreMoreActivity.this.emptyView);
            ViewUtils.showView(ExploreMoreActivity.this.recyclerView);

            // Even a search that matched nothing leaves pageIndex at 0.
            if (result.isEmpty()) {
                ViewUtils.hideViews(ExploreMoreActivity.this.recyclerView, ExploreMoreActivity.this.progressBar);
                ViewUtils.showView(ExploreMoreActivity.this.emptyView);
            } else {
                ExploreMoreActivity.this.peopleAdapter.setTrends(result);
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }
    }
}
