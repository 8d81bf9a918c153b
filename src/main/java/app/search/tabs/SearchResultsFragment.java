/*
 * Shows one search tab's results (posts, users, cities or topics) in a single RecyclerView.
 * onViewCreated picks that list's layout, adapter, divider and load-more listener from the tab
 * code in the fragment arguments. Each kind of result has an initial task that fills its adapter
 * or shows the empty view, and a further task that adds more results or counts an empty page. All
 * tasks share fields on the fragment: the page or cursor counter, the loading flag, the query
 * string and, for posts, the sets of post and user ids already received. A post-detail launcher
 * and an ad-report task handle actions coming back from feed rows.
 */
package app.search.tabs;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.search.adapter.CityAdapter;
import app.search.UserListAdapter2;
import api.SocialApi;
import app.models.PostBundle;
import app.ui.decor.DividerItemDecoration;
import com.google.android.gms.ads.nativead.NativeAd;
import app.dialog.CallbackDispatcher;
import app.feed4.DispatchTask;
import app.feed4.FeedAdapter;
import app.feed4.ItemRemovalTask;
import app.comment.ui.AdViewHolder;
import app.comment.ui.LoginResultCallback;
import app.comment.ui.PostViewHolder;
import app.listeners2.ObserverCallback;
import app.model.ElteLorResponse;
import app.model2.Post;
import app.analytics.AppNavigator;
import app.ui.nav.VideoPlayerFragment;
import results.ActivityResultCallback;
import app.feed3.FeedType;
import app.util2.ListUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The inherited videoPlayer field is the RecyclerView used for every tab, not only for the posts
 * feed.
 */
public class SearchResultsFragment extends VideoPlayerFragment<app.model.Post2> {
    public static final int INITIAL_PAGE = 0;

    // views
    public ProgressBar progressBar;
    /**
     * Shown instead of the list when an initial load returns nothing; the topics, cities and users
     * load-more tasks hide it again.
     */
    public View emptyStateView;

    // adapters
    public FeedAdapter postsAdapter;
    /**
     * Only the adapter matching currentTab is built in onViewCreated and the others stay null, so
     * each task must only run on its own tab.
     */
    public UserListAdapter2 usersAdapter;
    public CityAdapter citiesAdapter;
    public TopicAdapter topicsAdapter;
    
    // view model
    public SearchViewModel viewModel;
    
    // tasks
    public AsyncTask currentTask;
    
    // state
    public String searchQuery = "";
    /**
     * Every posts request sends both sets, and each non-empty posts result adds its ids, so the
     * sets grow across pages of the same query.
     */
    public final HashSet seenPostIds = new HashSet<>();
    public final HashSet seenUserIds = new HashSet<>();
    /**
     * Set in onCreate from the arguments; it stays null when the fragment was created without
     * arguments.
     */
    public SearchTab currentTab;
    /**
     * LoadMorePostsTask flips this before each request, so consecutive posts pages alternate
     * between the two search calls.
     */
    public FeedType feedType = FeedType.POSTS;

    // helpers
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // sync
    public final AtomicBoolean loading = new AtomicBoolean(false);
    
    // state management
    public int page = -1, cursor = -1;
    /**
     * Incremented by each load-more task whose page comes back empty (or null, for posts); nothing
     * in this class decreases it.
     */
    public int emptyResultCount = 0;

    public final ActivityResultLauncher postLauncher;

    public SearchResultsFragment() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // registerForActivityResult must be called before the fragment is created, so the launcher
        // is set up in the constructor; results go to LoginResultCallback along with this
        // fragment.
        postLauncher = registerForActivityResult(contract, new LoginResultCallback(4, this));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The key must match the one SearchTabsAdapter writes. For example, code 3 selects
            // CITIES, while a missing key reads as 0, matches no tab and falls back to ALL.
            int tabCode = args.getInt("com.example.hmo.bns.KEY_POST_TAB_TYPE");

            // Convert tabCode (int) to SearchTab enum
            currentTab = Arrays.stream(SearchTab.values())
                    .filter(tab -> tab.code == tabCode)
                    .findFirst()
                    .orElse(SearchTab.ALL); // Default to ALL
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The view model is scoped to the activity, so every tab fragment observes the same
        // SearchViewModel and therefore the same query.
        viewModel = new ViewModelProvider(requireActivity()).get(SearchViewModel.class);
        videoPlayer = view.findViewById(R.id.rv);
        progressBar = view.findViewById(R.id.progressBar);
        emptyStateView = view.findViewById(R.id.vState);

        // Setup based on current tab
        switch (currentTab) {
            case POSTS: {               
                DividerItemDecoration dividerDecoration = new DividerItemDecoration(requireActivity());
                Drawable foryouDivider = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.divider_foryou, null);
                // getDrawable may return null, so the decoration keeps its own divider unless the
                // resource loads.
                if (foryouDivider != null) {
                    dividerDecoration.divider = foryouDivider;
                }

                // unified adapter for the posts feed
                postsAdapter = new FeedAdapter(getActivity(),
                        getChildFragmentManager(),
                        new ActionListener(), new ItemClickListener());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                videoPlayer.setLayoutManager(layoutManager);
                videoPlayer.setAdapter(postsAdapter);
                videoPlayer.addItemDecoration(dividerDecoration);

                // Setup scroll listener for triggering more content
                videoPlayer.addOnScrollListener(new LinearLoadMoreScrollListener(this, postsAdapter));
                // Only the posts tab hands its adapter's item list to the player through setPosts.
                videoPlayer.setPosts(postsAdapter.items);
                break;
            }
            case USERS: {
                // Setup RecyclerView for users list
                Drawable usersDivider = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.divider_city, null);
                DividerItemDecoration usersDividerDecoration = new DividerItemDecoration(requireContext());
                if (usersDivider != null) {
                    usersDividerDecoration.divider = usersDivider;
                }
                // The users and cities lists share the city divider drawable and set the
                // decoration's viewTypes to the single value 0.
                usersDividerDecoration.viewTypes = ListUtils.asList(new Integer[]{0});
                usersAdapter = new UserListAdapter2(requireActivity(), getChildFragmentManager());
                videoPlayer.setLayoutManager(new LinearLayoutManager(requireContext()));
                videoPlayer.setAdapter(usersAdapter);
                videoPlayer.addOnScrollListener(new LinearLoadMoreScrollListener(this, usersAdapter));
                videoPlayer.addItemDecoration(usersDividerDecoration);
                break;
            }
            case CITIES: {
                // Setup RecyclerView for cities list
                Drawable citiesDivider = androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.divider_city, null);
                DividerItemDecoration citiesDividerDecoration = new DividerItemDecoration(requireContext());
                if (citiesDivider != null) {
                    citiesDividerDecoration.divider = citiesDivider;
                }
                citiesDividerDecoration.viewTypes = ListUtils.asList(new Integer[]{0});
                citiesAdapter = new CityAdapter(requireActivity(), getChildFragmentManager());

                videoPlayer.setLayoutManager(new LinearLayoutManager(requireContext()));
                videoPlayer.setAdapter(citiesAdapter);
                videoPlayer.addOnScrollListener(new LinearLoadMoreScrollListener(this, citiesAdapter));
                videoPlayer.addItemDecoration(citiesDividerDecoration);
                break;
            }
            case TOPICS:
                // Setup RecyclerView for topics with a Flexbox layout manager
                FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(requireActivity());
                flexLayoutManager.setFlexDirection(0);
                flexLayoutManager.setFlexWrap(1);

                topicsAdapter = new TopicAdapter(requireActivity(), new CallbackDispatcher(7, this));
                videoPlayer.setLayoutManager(flexLayoutManager);
                videoPlayer.setAdapter(topicsAdapter);

                // setting up paging.
                videoPlayer.addOnScrollListener(new FlexLoadMoreScrollListener(this, topicsAdapter));
                break;
        }
        
        // Observe the search query
        viewModel.searchQuery.observe(getViewLifecycleOwner(), new ObserverCallback(4, this));
    }


    // ----------------------------------------------------------------------------------
    // Tasks
    // ----------------------------------------------------------------------------------

    // pagination
    public static void advancePage(SearchResultsFragment fragment) {
        // Called at the start of every paged task, before its request. Because page starts at -1,
        // the first topics, cities or users request asks for page 0 and each later call asks for
        // the next page.
        fragment.page++;
    }
    
    // EXPLORE TABS
    public final class InitialExploreTask extends AsyncTask<Void, Void, List> {
        /**
         * Loads the first topics page. A non-empty page replaces the adapter's items and then
         * posts DispatchTask; an empty page swaps the list for the empty view.
         */
        @Override
        public final List doInBackground(Void... voids) {
            advancePage(SearchResultsFragment.this);
            loading.set(true);
            return SocialApi.searchCloudTopics(getActivity(), searchQuery, page);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            loading.set(false);
            
            // Hide loading indicator
            ViewUtils.hide(progressBar, emptyStateView);
            
            if (result.isEmpty()) {
                // Show empty state
                ViewUtils.hide(videoPlayer);
                ViewUtils.show(emptyStateView);
            } else {
                // Hide empty state and show RecyclerView
                ViewUtils.hide(emptyStateView);
                ViewUtils.show(videoPlayer);
                topicsAdapter.setItems(result);

                // Posting to the list's message queue runs DispatchTask on the UI thread after
                // this callback returns.
                videoPlayer.post(new DispatchTask(1, SearchResultsFragment.this));
            }
        }
    }
    
    /**
     * Adds the next topics page. The list stays visible even when the page is empty, and only
     * emptyResultCount records that nothing came back.
     */
    public final class LoadMoreExploreTask extends AsyncTask<Void, Void, List> {
        @Override
        public final List doInBackground(Void... voids) {
            advancePage(SearchResultsFragment.this);
            loading.set(true);
            return SocialApi.searchCloudTopics(getActivity(), searchQuery, page);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            loading.set(false);
            
            // Hide loading indicator
            ViewUtils.hide(progressBar, emptyStateView);
            ViewUtils.show(videoPlayer);
            
            if (result.isEmpty()) {
                // No more data available
                emptyResultCount++;
            } else {
                // The size must be read before addAll. For example, with 20 topics shown and 10
                // returned, positions 20 to 29 are reported as inserted and the existing rows are
                // not rebound.
                int size = topicsAdapter.items.size();
                topicsAdapter.items.addAll(result);
                topicsAdapter.notifyItemRangeInserted(size, result.size());
            }
        }
    }
    
    // ----------------------------------------------------------------------------------
    // CITY TABS
    public final class InitialCitiesTask extends AsyncTask<Void, Void, List> {
        /**
         * Loads the first cities page from searchCities, following the same
         * show-list-or-empty-view flow as the topics first load.
         */
        @Override
        public final List doInBackground(Void... voids) {
            advancePage(SearchResultsFragment.this);
            loading.set(true);
            return SocialApi.searchCities(getActivity(), searchQuery, page);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            loading.set(false);
            ViewUtils.hide(progressBar);
            
            if (result.isEmpty()) {
                // Show empty state
                ViewUtils.hide(videoPlayer);
                ViewUtils.show(emptyStateView);
            } else {
                // Show RecyclerView
                ViewUtils.show(videoPlayer);
                citiesAdapter.setItems(result);
                videoPlayer.post(new DispatchTask(1, SearchResultsFragment.this));
            }
        }
    }

    public final class LoadMoreNewsTask extends AsyncTask<Void, Void, List> {
        /**
         * Adds the next cities page from searchCities and counts empty pages in emptyResultCount.
         */
        @Override
        public final List doInBackground(Void... voids) {
            advancePage(SearchResultsFragment.this);
            loading.set(true);
            return SocialApi.searchCities(getActivity(), searchQuery, page);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            loading.set(false);

            // Hide loading indicator
            ViewUtils.hide(progressBar, emptyStateView);
            ViewUtils.show(videoPlayer);

            if (result.isEmpty()) {
                // No more data available
                emptyResultCount++;
            } else {
                // This uses the same size-then-insert order as the topics load-more, so the range
                // starts at the old end of the list.
                int size = citiesAdapter.items.size();
                citiesAdapter.items.addAll(result);
                citiesAdapter.notifyItemRangeInserted(size, result.size());
            }
        }
    }


    // ----------------------------------------------------------------------------------
    // POST TABS

    // initial posts search; shows the empty UI when nothing is found
    public final class FirstLoadTask extends AsyncTask<Void, Void, PostBundle> {
        // The enclosing fragment, reached by the dispatch classes under this name.
        public final SearchResultsFragment fragment = SearchResultsFragment.this;

        /**
         * Runs the initial posts search with cursor as it stands: -1 before any other posts task
         * has advanced it. This task does not change the loading flag.
         */
        @Override
        public final PostBundle doInBackground(Void... voids) {
            return SocialApi.searchFeedType5(getActivity(), seenPostIds, seenUserIds, searchQuery, cursor);
        }

        @Override
        public final void onPostExecute(PostBundle result) {
            super.onPostExecute(result);
            ViewUtils.hide(progressBar);
            
            // A null bundle is treated the same as an empty one and shows the empty view.
            if (result == null || result.posts.isEmpty()) {
                // Show empty state
                ViewUtils.hide(videoPlayer);
                ViewUtils.show(emptyStateView);
            } else {
                // Hide empty state and show RecyclerView
                ViewUtils.hide(emptyStateView);
                ViewUtils.show(videoPlayer);

                // The adapter is filled before the ids are recorded, and the ids are added only
                // when posts were returned.
                postsAdapter.setItems(result.posts);

                // Add items to tracking sets
                seenPostIds.addAll(result.postIds);
                seenUserIds.addAll(result.userIds);

                videoPlayer.post(new DispatchTask(1, SearchResultsFragment.this));
            }
        }
    }

    public final class NextPageTask extends AsyncTask<Void, Void, PostBundle> {

        /**
         * Advances the cursor and asks searchFeedType6 for posts. A non-empty page replaces the
         * adapter's items rather than adding to them.
         */
        @Override
        public final PostBundle doInBackground(Void... voids) {
            cursor++;
            loading.set(true);
            return SocialApi.searchFeedType6(getActivity(), seenPostIds, seenUserIds, searchQuery, cursor);
        }

        @Override
        public final void onPostExecute(PostBundle result) {
            super.onPostExecute(result);
            loading.set(false);

            if (result == null || result.posts.isEmpty()) {
                // A null or empty page falls back to a fresh FirstLoadTask. It runs on the thread
                // pool executor instead of the default serial one, so it does not wait behind
                // other AsyncTasks.
                new FirstLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }

            // Hide loading indicator
            ViewUtils.hide(emptyStateView, progressBar);
            ViewUtils.show(videoPlayer);

            postsAdapter.setItems(result.posts);

            // Update tracking sets
            seenPostIds.addAll(result.postIds);
            seenUserIds.addAll(result.userIds);

            videoPlayer.post(new DispatchTask(1, SearchResultsFragment.this));
        }
    }

    public final class LoadMorePostsTask extends AsyncTask<Void, Void, PostBundle> {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final PostBundle doInBackground(Void... voids) {
            cursor++;
            loading.set(true);
            PostBundle result;
            // alternate between the two feed types on each page
            if (feedType == FeedType.POSTS) {
                feedType = FeedType.NEWS;
                // For example, starting from POSTS with cursor -1, the first call switches to NEWS
                // and asks searchFeedType5 with cursor 0. The next call switches back to POSTS and
                // asks searchFeedType6 with cursor 1.
                result = SocialApi.searchFeedType5(getActivity(), seenPostIds, seenUserIds, searchQuery, cursor);
            } else {
                feedType = FeedType.POSTS;
                result = SocialApi.searchFeedType6(getActivity(), seenPostIds, seenUserIds, searchQuery, cursor);
            }
            return result;
        }

        @Override
        public final void onPostExecute(PostBundle result) {
            super.onPostExecute(result);
            loading.set(false);

            // The seen-id sets grow only on a non-empty page; a null or empty page is just
            // counted.
            if (result != null && !result.posts.isEmpty()) {
                postsAdapter.addItems(result.posts);
                seenPostIds.addAll(result.postIds);
                seenUserIds.addAll(result.userIds);
            } else {
                // No more data available
                emptyResultCount++;
            }
        }
    }

    // ----------------------------------------------------------------------------------
    // USER TABS
    public final class InitialUsersTask extends AsyncTask<Void, Void, List> {
        /**
         * Loads the first users page through app.api.SocialApi, a different class from the
         * imported api.SocialApi that the other tasks call.
         */
        @Override
        public final List doInBackground(Void... voids) {
            advancePage(SearchResultsFragment.this);
            loading.set(true);
            return app.api.SocialApi.searchUsersType2(getActivity(), searchQuery, page);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            loading.set(false);
            ViewUtils.hide(progressBar);

            if (result.isEmpty()) {
                // Show empty state
                ViewUtils.hide(videoPlayer);
                ViewUtils.show(emptyStateView);
            } else {
                // Hide empty state and show RecyclerView
                ViewUtils.hide(emptyStateView);
                ViewUtils.show(videoPlayer);
                usersAdapter.setItems(result);
                videoPlayer.post(new DispatchTask(1, SearchResultsFragment.this));
            }
        }
    }

    public final class ReloadTask extends AsyncTask<Void, Void, List> {
        /**
         * Adds the next users page with addItems. An empty page leaves the list shown and
         * increments emptyResultCount.
         */
        @Override
        public final List doInBackground(Void... voids) {
            advancePage(SearchResultsFragment.this);
            loading.set(true);
            return app.api.SocialApi.searchUsersType2(getActivity(), searchQuery, page);
        }

        @Override
        public final void onPostExecute(List result) {
            super.onPostExecute(result);
            loading.set(false);
            
            // Hide loading indicator
            ViewUtils.hide(progressBar, emptyStateView);
            ViewUtils.show(videoPlayer);
            
            if (result.isEmpty()) {
                // No more data available
                emptyResultCount++;
            } else {
                usersAdapter.addItems(result);
            }
        }
    }
    

    // ----------------------------------------------------------------------------------
    // Reporting
    public final class ReportTask extends AsyncTask<Void, Void, ElteLorResponse> {
        /**
         * The ad being reported and the reason text sent with it.
         */
        public final NativeAd target;
        public final String reason;
        /**
         * Both callbacks run on the UI thread from onPostExecute, and neither runs when the
         * response is null.
         */
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public ReportTask(NativeAd target, String reason, Runnable onSuccess, Runnable onFailure) {
            this.target = target;
            this.reason = reason;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {
            // The screenshot is captured on the background thread just before the request and is
            // sent together with the ad and the reason.
            return SocialApi.reportAd(getActivity(), target, AppUtils.captureScreenshot(getActivity()), reason);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);

            if (response != null) {
                // Statuses 1 and 3 both run onSuccess; any other non-null status runs onFailure.
                if (response.status == 1 || response.status == 3) {
                    onSuccess.run();
                } else {
                    onFailure.run();
                }
            }
        }
    }

    /**
     * Passed to FeedAdapter as the handler for post row actions.
     */
    public final class ActionListener implements PostViewHolder.PostActionListener {
        @Override
        public final void onAction(@NonNull app.post.PostBundle post) {
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity());
            // The result comes back through postLauncher to the LoginResultCallback registered in
            // the constructor; the transition options carry no shared elements.
            postLauncher.launch(AppNavigator.createPostDetailIntent(requireActivity(), post), options);
        }

        @Override
        public final void onItemClick(long itemId) {
            // Removal of the row with this id from postsAdapter runs as an ItemRemovalTask through
            // AppUtils.execute.
            AppUtils.execute(new ItemRemovalTask(postsAdapter, itemId));
        }
    }

    /**
     * Passed to FeedAdapter as its ad listener; this class handles only report requests.
     */
    public final class ItemClickListener implements AdViewHolder.AdListener {
        // The enclosing fragment, reached by the report runnable under this name.
        public final SearchResultsFragment owner = SearchResultsFragment.this;

        @Override
        public final void onReport(@NonNull NativeAd target, int position) {
            // Posting defers the report to the list's UI-thread queue, handing DispatchRunnable
            // this listener, the ad and its position.
            videoPlayer.post(new DispatchRunnable(this, target, position));
        }
    }
}
