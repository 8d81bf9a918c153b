/*
 * Shows search results for one query as a sectioned list, where each section is filled by its own
 * AsyncTask calling SocialApi. The query comes from the fragment arguments and can be replaced by
 * the activity intent, either by a deep link or by an extra. The section tasks write into the
 * adapter's lists and refresh one fixed adapter position each. When a task gets nothing back, it
 * sets its own flag and calls updateEmptyState. The main feed first tries one query, falls back to
 * another, and then pages by alternating the two, excluding ids and keys already shown.
 * resetSearch clears all of this shared state before adapter.reloadSections.
 */
package com.eltelor.presentation.search;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.AdInfo;
import app.api.SocialApi;
import app.ui.ComponentListener;
import decor.SectionDividerDecoration;
import deeplink.DeepLinkHandler;
import app.ui3.CallbackDispatcher;
import app.ui3.RefreshDispatcher;
import app.ui3.TaskRunner;
import feed.FeedSection;
import feed.FeedType;
import app.ui.feed.PostsFragment;
import app.search.listeners.DispatchRunnable;
import app.search.listeners.ExploreResultListener;
import app.search.listeners.KeywordSelectListener;
import app.search.listeners.RemoveItemRunnable;
import app.search.listeners.RemovePostRunnable;
import app.search.listeners.SearchKeywordObserver;
import logging.Logger2;
import model.ApiResponse;
import app.model2.User;
import app.navigation.Navigator;
import paging.FeedPage;
import app.model.post.PostBundle;
import app.feed5.TaskDispatcher;
import app.utils.AppUtils;
import app.utils.ListUtils;
import utils.ViewUtils;
import app.feed2.PostViewHolder;
import app.search.ui.SearchQueryViewModel;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The inherited postsView field is the RecyclerView that shows the adapter's items.
 */
public class SearchFragment extends PostsFragment<FeedSection> {

    /**
     * Serves as the first page index and the reset value of emptyPageCount, and is passed as the
     * page argument to getStickers and searchUsersType2.
     */
    public static final int DEFAULT_PAGE = 0 ;
    public SearchQueryViewModel viewModel;

    public SearchAdapter adapter;

    /**
     * Set to the current user in onViewCreated.
     */
    public User preferences;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageView userPhotoView;

    public ProgressBar progressBar;
    public View emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public View recentView;
    public View recentEmptyView;

    /**
     * Ids and keys of feed posts already shown. Each feed task copies them into its exclusion sets
     * when it is created, the feed tasks add to them after a non-empty page, and resetSearch
     * clears them.
     */
    public final HashSet<Long> loadedIds = new HashSet<>();
    public final HashSet<Long> loadedKeys = new HashSet<>();

    /**
     * Set true in each feed task's doInBackground and false in its onPostExecute, whether or not
     * any posts came back.
     */
    public final AtomicBoolean loadingMore = new AtomicBoolean(false);

    /**
     * newsLoaded is set only by LoadPostsFallbackTask when it gets nothing, and newsFailed only by
     * LoadNewsTask when it gets nothing.
     */
    public final AtomicBoolean newsLoaded = new AtomicBoolean(false);
    public final AtomicBoolean newsFailed = new AtomicBoolean(false);

    /**
     * Each flag is set once its section returns null or an empty list. LoadGroupsTask sets
     * tagsLoaded and LoadTagsTask sets postsLoaded.
     */
    public final AtomicBoolean feedLoaded = new AtomicBoolean(false);
    public final AtomicBoolean postsLoaded = new AtomicBoolean(false);
    public final AtomicBoolean peopleLoaded = new AtomicBoolean(false);
    public final AtomicBoolean videosLoaded = new AtomicBoolean(false);
    public final AtomicBoolean pagesLoaded = new AtomicBoolean(false);
    public final AtomicBoolean eventsLoaded = new AtomicBoolean(false);
    public final AtomicBoolean mediaLoaded = new AtomicBoolean(false);
    public final AtomicBoolean tagsLoaded = new AtomicBoolean(false);

    public AsyncTask feedTask;
    public AsyncTask postsTask;
    public AsyncTask peopleTask;
    public AsyncTask videosTask;
    public AsyncTask pagesTask;
    public AsyncTask eventsTask;
    public AsyncTask groupsTask;
    public AsyncTask mediaTask;

    /**
     * onDestroy cancels only the tasks listed here; in this class the fallback feed task is the
     * one added.
     */
    public final ArrayList<AsyncTask> runningTasks = new ArrayList<>();

    /**
     * Set to NEWS after the first feed page. The next LoadMorePostsTask then flips it to POSTS, so
     * load-more pages alternate between the two queries. resetSearch does not reset it.
     */
    public FeedType currentPostType = FeedType.NEWS;
    /**
     * Stays -1 until resetSearch sets it to DEFAULT_PAGE. LoadMorePostsTask increments it before
     * each request, so its first request asks for page 1.
     */
    public int pageIndex = -1;
    /**
     * Counts load-more pages that came back null or empty; resetSearch sets it back to 0.
     */
    public int emptyPageCount = 0;

    public String searchQuery = "";

    /**
     * Launched with the post screen intent by onReactionRequested; the result goes to
     * PostEditResultCallback.
     */
    public final ActivityResultLauncher<Intent> loginLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PostEditResultCallback(this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // With no such argument the query stays the empty string.
            searchQuery = args.getString("com.example.hmo.bns.KEY_SEARCH_QUERY", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running doInBackground; null entries are skipped.
        for (AsyncTask t : runningTasks) {
            if (t != null) {
                t.cancel(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        preferences = User.getCurrentUser(requireContext());

        viewModel = new ViewModelProvider(requireActivity()).get(SearchQueryViewModel.class);

        Intent intent = requireActivity().getIntent();
        // For a view intent, the query is replaced only when the first path segment is "search".
        // For example, /search?q=cats gives "cats", and if q is absent Uri.getQueryParameter
        // returns null. Any deep link is still passed to DeepLinkHandler, and an exception is
        // logged without stopping view setup.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            try {
                Uri deepLink = intent.getData();
                if (deepLink != null) {
                    List<String> segments = deepLink.getPathSegments();
                    if (!segments.isEmpty() && segments.get(0).equals("search")) {
                        searchQuery = deepLink.getQueryParameter("q");
                    }
                    DeepLinkHandler.handle(requireContext(), deepLink);
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
        } else if (intent.hasExtra("com.example.hmo.bns.KEY_SEARCH_QUERY")) {
            // Only an intent that carries the extra replaces the value read
            // from the arguments in onCreate.
            searchQuery = intent.getStringExtra("com.example.hmo.bns.KEY_SEARCH_QUERY");
        }

        postsView = view.findViewById(R.id.rv);
        userPhotoView = view.findViewById(R.id.vImgUserPhoto);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.vEmpty);
        swipeRefresh = view.findViewById(R.id.swipe);
        recentView = view.findViewById(R.id.vRecent);
        recentEmptyView = view.findViewById(R.id.vRecentEmpty);

        Resources resources = getResources();
        Drawable dividerDrawable = ResourcesCompat.getDrawable(
                resources, R.drawable.divider_foryou, null
        );

        SectionDividerDecoration divider = new SectionDividerDecoration(
                requireActivity()
        );

        // When the drawable cannot be loaded, the decoration keeps whatever drawable it already
        // has.
        if (dividerDrawable != null) {
            divider.drawable = dividerDrawable;
        }

        // View types that get a divider
        divider.dividedTypes = ListUtils.newArrayList(new Integer[]{5, 6, 100});

        // The adapter must exist before resetSearch runs, because resetSearch ends with
        // adapter.reloadSections.
        adapter = new SearchAdapter(
                requireActivity(),
                getChildFragmentManager(),
                new ComponentListener(this),
                new ExploreResultListener(this),
                new KeywordSelectListener(this),
                new PostActionListener()
        );

        postsView.setLayoutManager(
                new LinearLayoutManager(requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false)
        );

        postsView.setAdapter(adapter);
        postsView.addItemDecoration(divider);

        adapter.setRefreshObserver(new SearchRefreshObserver(this));

        postsView.addOnScrollListener(new SearchPagingListener(this));
        // Gives the list view the adapter's own backing list.
        postsView.setPosts(adapter.items);

        AppUtils.runSafely(new UserPhotoLoadRunnable(this));

        // Runs after the views are bound and the adapter is attached, since it hides and shows
        // those views and reloads the adapter.
        resetSearch();

        swipeRefresh.setOnRefreshListener(new SearchTabRefreshListener(this));
        // Tied to the view lifecycle, so query changes stop arriving once the view is destroyed.
        viewModel.query.observe(getViewLifecycleOwner(), new SearchKeywordObserver(this));
    }

    public final class PostActionListener implements PostViewHolder.PostCallbacks {

        @Override
        public void onPostIdSelected(long postId) {
            // Removes the post with this id from the adapter.
            AppUtils.runSafely(new RemovePostRunnable(adapter, postId));
        }

        @Override
        public void onReactionRequested(PostBundle bundle) {
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeCustomAnimation(
                            getActivity(),
                            R.anim.slide_in_right,
                            R.anim.slide_in_left
                    );
            Intent intent = Navigator.createPostIntent(getActivity(), bundle);
            loginLauncher.launch(intent, options);
        }
    }

    public final class LoadFeedTask extends AsyncTask<Void, Void, List> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List doInBackground(Void... params) {
            return SocialApi.searchTrending(getActivity(), searchQuery, -1);
        }

        @Override
        protected void onPostExecute(List trendingItems) {
            super.onPostExecute(trendingItems);
            // A null or empty result only marks the section. Otherwise the list at adapter
            // position 0 is cleared and refilled, and that position is refreshed before and after
            // the refill. The other section tasks follow the same pattern, using positions 5, 3,
            // 8, 6, 2, 1 and 7.
            if (trendingItems == null || trendingItems.isEmpty()) {
                feedLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }
            adapter.trendingItems.clear();
            adapter.notifyItemChanged(0);
            adapter.trendingItems.addAll(trendingItems);
            adapter.notifyItemChanged(0);
        }
    }

    public final class LoadPagesTask extends AsyncTask<Void, Void, List> {

        @Override
        protected List doInBackground(Void... params) {
            return SocialApi.getStickers(getActivity(), searchQuery, DEFAULT_PAGE);
        }

        @Override
        protected void onPostExecute(List pages) {
            super.onPostExecute(pages);
            if (pages == null || pages.isEmpty()) {
                pagesLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }

            adapter.pages.clear();
            adapter.notifyItemChanged(5);
            adapter.pages.addAll(pages);
            adapter.notifyItemChanged(5);
        }
    }

    public final class LoadVideosTask extends AsyncTask<Void, Void, List> {

        @Override
        protected List doInBackground(Void... params) {
            return SocialApi.searchUsersType7(getActivity(), searchQuery, -1);
        }

        @Override
        protected void onPostExecute(List videos) {
            super.onPostExecute(videos);

            if (videos == null || videos.isEmpty()) {
                videosLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }

            adapter.videos.clear();
            adapter.notifyItemChanged(3);
            adapter.videos.addAll(videos);
            adapter.notifyItemChanged(3);
        }
    }

    public final class LoadEventsTask extends AsyncTask<Void, Void, List> {

        @Override
        protected List doInBackground(Void... params) {
            return SocialApi.searchUsersType9(getActivity(), searchQuery, -1);
        }

        @Override
        protected void onPostExecute(List events) {
            super.onPostExecute(events);
            if (events == null || events.isEmpty()) {
                eventsLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }

            adapter.events.clear();
            adapter.notifyItemChanged(8);
            adapter.events.addAll(events);
            adapter.notifyItemChanged(8);
        }
    }

    public final class LoadMediaTask extends AsyncTask<Void, Void, List> {

        @Override
        protected List doInBackground(Void... params) {
            return SocialApi.searchUsersType10(getActivity(), searchQuery, -1);
        }

        @Override
        protected void onPostExecute(List media) {
            super.onPostExecute(media);
            if (media == null || media.isEmpty()) {
                mediaLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }

            adapter.media.clear();
            adapter.notifyItemChanged(6);
            adapter.media.addAll(media);
            adapter.notifyItemChanged(6);
        }
    }

    public final class LoadGroupsTask extends AsyncTask<Void, Void, List> {

        @Override
        protected List doInBackground(Void... params) {
            return SocialApi.searchUsersType2(getActivity(), searchQuery, DEFAULT_PAGE);
        }

        @Override
        protected void onPostExecute(List users) {
            super.onPostExecute(users);
            if (users == null || users.isEmpty()) {
                tagsLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }

            adapter.users.clear();
            adapter.notifyItemChanged(2);
            adapter.users.addAll(users);
            adapter.notifyItemChanged(2);
        }
    }

    public final class LoadPeopleTask extends AsyncTask<Void, Void, List> {

        @Override
        protected List doInBackground(Void... params) {
            return SocialApi.searchCloudTopics(getActivity(), searchQuery, -1);
        }

        @Override
        protected void onPostExecute(List cloudTopics) {
            super.onPostExecute(cloudTopics);
            if (cloudTopics == null || cloudTopics.isEmpty()) {
                peopleLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }

            adapter.cloudTopics.clear();
            adapter.notifyItemChanged(1);
            adapter.cloudTopics.addAll(cloudTopics);
            adapter.notifyItemChanged(1);
        }
    }

    public final class LoadTagsTask extends AsyncTask<Void, Void, List> {

        @Override
        protected List doInBackground(Void... params) {
            return SocialApi.searchCities(getActivity(), searchQuery, -1);
        }

        @Override
        protected void onPostExecute(List cities) {
            super.onPostExecute(cities);
            if (cities == null || cities.isEmpty()) {
                postsLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }

            adapter.cities.clear();
            adapter.notifyItemChanged(7);
            adapter.cities.addAll(cities);
            adapter.notifyItemChanged(7);
        }
    }

    public final class LoadPostsFallbackTask extends AsyncTask<Void, Void, FeedPage> {

        // Copied when the task is created on the main thread, so the request does not read the
        // sets while they change.
        private final HashSet<Long> excludedIds = new HashSet<>(loadedIds);
        private final HashSet<Long> excludedKeys = new HashSet<>(loadedKeys);

        @Override
        protected FeedPage doInBackground(Void... params) {
            // An AtomicBoolean, so it can be set from the background thread.
            loadingMore.set(true);
            return SocialApi.searchNewsAndPostsType6(
                    getActivity(),
                    excludedIds,
                    excludedKeys,
                    searchQuery,
                    pageIndex
            );
        }

        @Override
        protected void onPostExecute(FeedPage data) {
            super.onPostExecute(data);
            loadingMore.set(false);

            // A null page or a page with no posts marks the fallback as done, which
            // updateEmptyState needs together with newsFailed.
            if (data == null || data.posts.isEmpty()) {
                newsLoaded.set(true);
                updateEmptyState(SearchFragment.this);
                return;
            }

            // Puts the first page into the adapter through insertLatestPosts, while later pages
            // are appended with addPosts.
            adapter.insertLatestPosts(data.posts);
            loadedIds.addAll(data.ids);
            loadedKeys.addAll(data.keys);

            // Ensures the next load-more flips to POSTS.
            currentPostType = FeedType.NEWS;
        }
    }

    public final class LoadNewsTask extends AsyncTask<Void, Void, FeedPage> {

        // Copied on the main thread, as in LoadPostsFallbackTask.
        private final HashSet<Long> excludedIds = new HashSet<>(loadedIds);
        private final HashSet<Long> excludedKeys = new HashSet<>(loadedKeys);

        @Override
        protected FeedPage doInBackground(Void... params) {
            loadingMore.set(true);
            return SocialApi.searchNewsAndPostsType5(
                    getActivity(),
                    excludedIds,
                    excludedKeys,
                    searchQuery,
                    pageIndex
            );
        }

        @Override
        protected void onPostExecute(FeedPage data) {
            super.onPostExecute(data);
            loadingMore.set(false);

            // When the news query finds nothing, the fallback query starts on the thread pool and
            // is tracked for cancellation. The updateEmptyState call here cannot yet show the
            // empty view, because newsLoaded stays false until the fallback also comes back empty.
            if (data == null || data.posts.isEmpty()) {
                newsFailed.set(true);

                AsyncTask fallbackTask =
                        new LoadPostsFallbackTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                runningTasks.add(fallbackTask);
                updateEmptyState(SearchFragment.this);
                return;
            }

            adapter.insertLatestPosts(data.posts);
            loadedIds.addAll(data.ids);
            loadedKeys.addAll(data.keys);

            currentPostType = FeedType.NEWS;
        }
    }

    /**
     * Sends an ad report made of the request, a screenshot and the query. Status 1 or 3 runs
     * onSuccess, any other status runs onFailure, and a null response runs neither. In every case
     * the adapter item for tabId is then removed.
     */
    public final class LoadPostTask extends AsyncTask<Void, Void, ApiResponse> {
        public final AdInfo request;
        public final String query;
        public final int tabId;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        /**
         * The TaskRunner and DispatchRunnable arguments are stored as plain Runnables.
         */
        public LoadPostTask(
                AdInfo request,
                final String query,
                final int tabId,
                final TaskRunner onSuccess,
                final DispatchRunnable onFailure
        ) {
            this.request = request;
            this.query = query;
            this.tabId = tabId;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ApiResponse doInBackground(Void... params) {
            // Captured in the background and sent as a Base64 string with the report.
            String encodedScreenshot =
                    AppUtils.captureScreenshotBase64(getActivity());
            return SocialApi.reportAd(
                    getActivity(),
                    request,
                    encodedScreenshot,
                    query
            );
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            super.onPostExecute(response);

            if (response != null) {
                switch (response.status) {
                    case 1, 3 -> {
                        onSuccess.run();
                    }
                    default -> {
                        onFailure.run();
                    }
                }
            }

            // Runs whether or not a response arrived.
            AppUtils.runSafely(new RemoveItemRunnable(adapter, tabId));
        }
    }

    /**
     * Clears the shared search state before adapter.reloadSections, so flags and exclusion sets
     * from an earlier query do not affect the results of the next loads.
     */
    public final void resetSearch() {
        ViewUtils.showViews(userPhotoView);

        loadedIds.clear();
        loadedKeys.clear();

        loadingMore.set(false);

        newsLoaded.set(false);
        newsFailed.set(false);
        feedLoaded.set(false);
        tagsLoaded.set(false);
        postsLoaded.set(false);
        peopleLoaded.set(false);
        videosLoaded.set(false);
        pagesLoaded.set(false);
        eventsLoaded.set(false);
        mediaLoaded.set(false);

        // After this, the first load-more asks for page 1.
        pageIndex = DEFAULT_PAGE;
        emptyPageCount = DEFAULT_PAGE;

        // The list stays hidden and the progress bar stays visible until updateEmptyState runs.
        ViewUtils.hideViewsGone(postsView, emptyView, recentEmptyView, recentView);
        ViewUtils.showViews(progressBar);

        adapter.reloadSections();
    }

    // Shows the empty view only once every search section has come back empty.
    public static void updateEmptyState(SearchFragment fragment) {
        // The empty view needs every section flag plus both news flags. If the news query returns
        // posts, newsFailed stays false and this stays false for the rest of that search.
        boolean allEmpty = fragment.newsLoaded.get()
                && fragment.newsFailed.get()
                && fragment.tagsLoaded.get()
                && fragment.feedLoaded.get()
                && fragment.postsLoaded.get()
                && fragment.peopleLoaded.get()
                && fragment.videosLoaded.get()
                && fragment.eventsLoaded.get()
                && fragment.pagesLoaded.get()
                && fragment.mediaLoaded.get();

        Logger2.log("is: " + allEmpty);

        if (allEmpty) {
            // With any flag still false, the else branch still hides the progress bar and shows
            // the list, so the first empty section to report ends the loading state.
            ViewUtils.hideViewsGone(fragment.progressBar, fragment.postsView);
            ViewUtils.showViews(fragment.emptyView);
        } else {
            ViewUtils.hideViewsGone(fragment.progressBar, fragment.emptyView);
            ViewUtils.showViews(fragment.postsView);
        }
    }

    // Alternates between the posts and news queries on each page.
    public final class LoadMorePostsTask extends AsyncTask<Void, Void, FeedPage> {

        /**
         * The page and type are fixed in onPreExecute, so doInBackground never reads the fields
         * while another task changes them.
         */
        private int requestPage;
        private FeedType requestType;
        // Copied on the main thread, as in LoadPostsFallbackTask.
        private final HashSet<Long> excludedIds = new HashSet<>(loadedIds);
        private final HashSet<Long> excludedKeys = new HashSet<>(loadedKeys);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Page and query type advance here on the main thread, where resetSearch sets them,
            // and the request uses the values taken now.
            pageIndex++;
            // For example, after a first news page (pageIndex 0, type NEWS), the first load-more
            // asks for page 1 with POSTS (type 6), and the second for page 2 with NEWS (type 5).
            requestPage = pageIndex;
            if (currentPostType == FeedType.POSTS) {
                currentPostType = FeedType.NEWS;
            } else {
                currentPostType = FeedType.POSTS;
            }
            requestType = currentPostType;
        }

        @Override
        protected FeedPage doInBackground(Void... params) {
            Logger2.log("TaskLoadMorePosts: " + currentPostType);

            loadingMore.set(true);

            if (requestType == FeedType.NEWS) {
                return SocialApi.searchNewsAndPostsType5(
                        getActivity(),
                        excludedIds,
                        excludedKeys,
                        searchQuery,
                        requestPage
                );
            }

            return SocialApi.searchNewsAndPostsType6(
                    getActivity(),
                    excludedIds,
                    excludedKeys,
                    searchQuery,
                    requestPage
            );
        }

        @Override
        protected void onPostExecute(FeedPage data) {
            super.onPostExecute(data);
            loadingMore.set(false);

            // An empty page is only counted, but pageIndex has already advanced, so the next
            // load-more asks for the following page.
            if (data == null || data.posts.isEmpty()) {
                emptyPageCount++;
                return;
            }

            // Appends to the end of the list and records ids and keys, so later requests exclude
            // these posts.
            adapter.addPosts(data.posts);
            loadedIds.addAll(data.ids);
            loadedKeys.addAll(data.keys);
        }
    }
}
