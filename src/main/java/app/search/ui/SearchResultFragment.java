package app.search.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.s2_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.s_2;
import androidx.lifecycle.m0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdInfo;
import app.api.SocialApi;
import app.audio.TaskRunnable;
import app.feed2.AdsPostViewHolder;
import app.feed2.PostViewHolder;
import app.feed5.FeedAdapter;
import app.feed5.RemoveByIdRunnable;
import app.model.post.PostBundle;
import app.model.search.PostsResult;
import app.model2.ElteLorResponse;
import app.model2.Post;
import app.navigation.Navigator;
import app.search.SourceListAdapter;
import app.search.UserListAdapter2;
import app.ui.callbacks.PostReportResultListener;
import app.ui.callbacks.ReportFailureAction;
import app.ui.callbacks.ViewUpdateTask;
import app.ui.decor.DividerItemDecoration;
import app.ui.feed.PostsFragment;
import app.ui.glue.ResultHandler;
import app.ui.handlers2.DispatchingRunnable;
import app.utils.AppUtils;
import app.utils.ListUtils;
import app.utils.ViewUtils;
import com.eltelor.R;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import feed.FeedType;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * postsView, used throughout, is not declared in this class and comes from PostsFragment.
 */
public class SearchResultFragment extends PostsFragment<Post> {
    public static final int DEFAULT_VALUE = 0;
    public static final int INITIAL_PAGE = 0;
    public SearchTab postTab;
    /**
     * Holds only the latest first-page task, so reloadPosts can cancel it; a cancelled AsyncTask
     * runs onCancelled instead of onPostExecute, so a stale search cannot overwrite the new one.
     */
    public AsyncTask loadTask;
    public SearchQueryViewModel viewModel;
    public ProgressBar progressBar;
    public View emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public SourceListAdapter newsAdapter;
    public UserListAdapter2 forYouAdapter;
    public TopicAdapter exploreAdapter;
    public FeedAdapter postsAdapter;
    /**
     * Both sets are sent with each posts request and grown from the ids of every page that comes
     * back.
     */
    public final HashSet seenPostIds = new HashSet();
    public final HashSet seenUserIds = new HashSet();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in doInBackground on a worker thread and cleared in onPostExecute on the main thread,
     * hence atomic.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public String query = "";
    /**
     * Flipped by PostsRefreshTask on each call to alternate between the two posts endpoints.
     */
    public FeedType contentType = FeedType.POSTS;
    /**
     * Starts at -1 because each loader increments it before its request, so the first request asks
     * for page 0; the user, city and topic loaders share it.
     */
    public int page = -1;
    /**
     * Separate counter for the posts endpoints; PostsLoadTask and PostsRefreshTask advance it,
     * while LatestPostsTask reuses its current value.
     */
    public int postsPage = -1;
    /**
     * Counts later-page loads that came back empty; reloadPosts resets it to 0.
     */
    public int emptyPageCount = 0;
    /**
     * Created once in the constructor and used by onReactionRequested to open a post screen.
     */
    public final s_2 launcher;

    /**
     * Pairs the contract with an ActivityResultHandler bound to this fragment to build the
     * launcher, before any lifecycle callback runs.
     */
    public SearchResultFragment() {
        e.f_2 contract = new e.f_2();
        launcher = (ActivityResultLauncher) c0(new ActivityResultHandler(this), contract);
    }

    /**
     * Static helper the inner tasks call on their worker threads to advance page before each
     * request.
     */
    public static void incrementPage(SearchResultFragment fragment) {
        fragment.page++;
    }

    @Override
    public final void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        final Bundle arguments = E;
        // Without arguments postTab is left as it was.
        if (arguments != null) {
            int type = arguments.getInt("com.example.hmo.bns.KEY_POST_TAB_TYPE");
            SearchTab tab = SearchTab.ALL;
            // Matches the stored value field, not the ordinal; a type that matches no tab's value
            // falls back to ALL.
            for (SearchTab searchTab : SearchTab.values()) {
                if (searchTab.value == type) {
                    tab = searchTab;
                    break;
                }
            }
            postTab = tab;
        }
    }

    @Override
    public final View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    public final void Y(View view) {
        final a0_2 activity = d0();
        viewModel = new m0_2(activity).a(SearchQueryViewModel.class);
        postsView = view.findViewById(R.id.rv);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.vState);
        swipeRefresh = view.findViewById(R.id.swipe);
        // Ordinals other than 1 to 5 set up no adapter or paging listener, and reloadPosts starts
        // no task for them.
        switch (postTab.ordinal()) {
            case 2:
            // Ordinals 2 and 3 share one user list adapter; they differ only in which endpoint
            // their tasks call.
            case 3: {
                final Resources resources = s();
                Drawable divider = h0.h_2.a_2.a(resources, R.drawable.divider_city, null);
                final Context context = e0();
                final DividerItemDecoration itemDecoration = new DividerItemDecoration(context);
                // When the drawable is missing the decoration keeps its own divider.
                if (divider != null) {
                    itemDecoration.divider = divider;
                }
                itemDecoration.dividedTypes = ListUtils.newArrayList(0);
                forYouAdapter = new UserListAdapter2(d0(), o());
                // Only checks that a context is attached; the layout manager takes the orientation alone
                e0();
                postsView.setLayoutManager(new LinearLayoutManager(1));
                postsView.setAdapter(forYouAdapter);
                // The paging listener gets the same adapter the list shows, together with this
                // fragment.
                postsView.k(new PagingScrollListener(this, forYouAdapter));
                postsView.i(itemDecoration);
                break;
            }
            case 5: {
                // Topics are laid out with a flexbox manager instead of a vertical list.
                final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(d0());
                layoutManager.f1(0);
                layoutManager.h1(0);
                exploreAdapter = new TopicAdapter(d0(), new ResultHandler(this));
                postsView.setLayoutManager(layoutManager);
                postsView.setAdapter(exploreAdapter);
                postsView.k(new FlexboxScrollListener(this, exploreAdapter));
                break;
            }
            case 4: {
                final Resources resources = s();
                Drawable divider = h0.h_2.a_2.a(resources, R.drawable.divider_city, null);
                final Context context = e0();
                final DividerItemDecoration itemDecoration = new DividerItemDecoration(context);
                if (divider != null) {
                    itemDecoration.divider = divider;
                }
                itemDecoration.dividedTypes = ListUtils.newArrayList(0);
                newsAdapter = new SourceListAdapter(d0(), o());
                // Only checks that a context is attached; the layout manager takes the orientation alone
                e0();
                postsView.setLayoutManager(new LinearLayoutManager(1));
                postsView.setAdapter(newsAdapter);
                postsView.k(new PagingScrollListener(this, newsAdapter));
                postsView.i(itemDecoration);
                break;
            }
            // Posts use a FeedAdapter wired to the two inner callback classes, one for post
            // actions and one for ad clicks.
            case 1: {
                final l_2 decoration = new l_2(d0());
                final Drawable divider = h0.h_2.a_2.a(s(), R.drawable.divider_foryou, null);
                if (divider != null) {
                    decoration.a = divider;
                }
                postsAdapter = new FeedAdapter(n(), o(), new PostActionListener(), new ItemClickHandler());
                n();
                final LinearLayoutManager manager = new LinearLayoutManager(1);
                postsView.setLayoutManager(manager);
                postsView.setAdapter(postsAdapter);
                postsView.i(decoration);
                final FeedAdapter postsAdapter = this.postsAdapter;
                postsView.k(new PagingScrollListener(this, postsAdapter));
                // Passes the adapter's own items list, so the view and the adapter refer to one
                // list.
                postsView.setPosts(this.postsAdapter.items);
                break;
            }
        }
        // Pull-to-refresh is handled by a PostReportResultListener bound to this fragment.
        swipeRefresh.setOnRefreshListener(new PostReportResultListener(this));
        // Registered last, after the adapter for the tab exists, since a query change leads to
        // reloadPosts and the tasks that fill that adapter.
        viewModel.query.e(w(), new QueryObserver(this));
    }

    /** reloadPosts under the name the query observer uses. */
    public final void loadResults() {
        reloadPosts();
    }

    public final void reloadPosts() {
        // Cancel first so the old search's results never reach the adapters after the counters
        // below are reset.
        if (loadTask != null) loadTask.cancel(true);
        // With page back at -1 the new search's first request asks for page 0 again.
        page = -1;
        emptyPageCount = 0;
        loading.set(false);
        // The keyboard is hidden as the search runs; the list stays hidden and the progress bar
        // shown until the first task's onPostExecute toggles them.
        AppUtils.hideKeyboard(d0());
        ViewUtils.hideViewsGone(postsView);
        ViewUtils.showViews(progressBar);
        switch (postTab.ordinal()) {
            case 1:
                loadTask = new PostsLoadTask().execute();
                break;
            case 2:
                loadTask = new ForYouLoadTask().execute();
                break;
            case 3:
                loadTask = new TrendingLoadTask().execute();
                break;
            case 4:
                loadTask = new NewsLoadTask().execute();
                break;
            case 5:
                loadTask = new ExploreLoadTask().execute();
                break;
        }
    }

    public final class PostActionListener implements PostViewHolder.PostCallbacks {

        @Override
        public final void onPostIdSelected(long id) {
            // Removes the post with this id from postsAdapter through AppUtils.runSafely.
            AppUtils.runSafely(new RemoveByIdRunnable(postsAdapter, id));
        }

        @Override
        public final void onReactionRequested(PostBundle bundle) {
            // Builds slide-in animation options and hands them, with the post intent, to the
            // launcher from the constructor.
            final e0.e_2.a_2 options = e0.e_2.a(d0(), R.anim.slide_in_right, R.anim.slide_in_left);
            launcher.a(Navigator.createPostIntent(n(), bundle), options);
        }
    }

    public final class ItemClickHandler implements AdsPostViewHolder.AdClickListener {
        // The enclosing fragment, reached by the report runnable under this name.
        public final SearchResultFragment fragment = SearchResultFragment.this;

        @Override
        public final void onAdClicked(AdInfo post, int position) {
            // Posted to postsView so the work runs later on the main thread; the runnable gets
            // this handler, the ad and its position.
            postsView.post(new AdInfoClickRunnable(this, post, position));
        }
    }

    public final class PostsLoadTask extends AsyncTask<Void, Void, PostsResult> {
        // The enclosing fragment, reached by the runnable posted after the page arrives.
        public final SearchResultFragment fragment = SearchResultFragment.this;


        @Override
        protected final PostsResult doInBackground(Void... unused) {
            // Advanced on the worker thread before the call, so the first posts search after
            // construction asks for page 0.
            postsPage++;
            loading.set(true);
            return SocialApi.searchNewsAndPostsType6(n(), seenPostIds, seenUserIds, query, postsPage);
        }

        @Override
        protected final void onPostExecute(PostsResult response) {
            super.onPostExecute(response);
            loading.set(false);
            // The first page of a new search: the last search's posts are cleared before it.
            postsAdapter.reset();
            // A null or empty page does not show the empty view here; it triggers the fallback in
            // the else branch.
            if (response != null && !response.posts.isEmpty()) {
                ViewUtils.hideViewsGone(emptyView, progressBar);
                ViewUtils.showViews(postsView);
                postsAdapter.appendItems(response.posts);
                seenPostIds.addAll(response.postIds);
                seenUserIds.addAll(response.userIds);
                // Runs after the appended rows are queued on the view.
                postsView.post(new ResetObjectRunnable(this));
            } else {
                // Falls back to the other posts endpoint with the same postsPage; it runs on the
                // thread pool rather than the serial default executor that execute() uses, and it
                // decides whether the empty view shows.
                new LatestPostsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    public final class ExploreLoadTask extends AsyncTask<Void, Void, List> {
        @Override
        protected final List doInBackground(Void... unused) {
            incrementPage(SearchResultFragment.this);
            loading.set(true);
            // First search after reloadPosts: page goes from -1 to 0, then topics for query and
            // page 0 are fetched.
            return SocialApi.searchCloudTopics(n(), query, page);
        }

        @Override
        protected final void onPostExecute(List results) {
            super.onPostExecute(results);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar, emptyView);
            // An empty first page shows the empty view; otherwise setTopics replaces the topics of
            // any earlier search.
            if (results.isEmpty()) {
                ViewUtils.hideViewsGone(postsView);
                ViewUtils.showViews(emptyView);
            } else {
                ViewUtils.hideViewsGone(emptyView);
                ViewUtils.showViews(postsView);
                exploreAdapter.setTopics(results);
                postsView.post(new ExploreScrollTopRunnable(this));
            }
        }
    }

    public final class NewsLoadTask extends AsyncTask<Void, Void, List> {
        // The enclosing fragment, reached by the runnable posted after the page arrives.
        public final SearchResultFragment fragment = SearchResultFragment.this;

        @Override
        protected final List doInBackground(Void... voids) {
            incrementPage(SearchResultFragment.this);
            loading.set(true);
            // Same paging as the other first-page tasks, against the city search endpoint.
            return SocialApi.searchCities(n(), query, page);
        }

        @Override
        protected final void onPostExecute(List results) {
            super.onPostExecute(results);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar);
            if (results.isEmpty()) {
                ViewUtils.hideViewsGone(postsView);
                ViewUtils.showViews(emptyView);
            } else {
                ViewUtils.showViews(postsView);
                // Adds the cities to those the adapter already holds instead of replacing them.
                newsAdapter.appendSources(results);
                postsView.post(new PlayerTaskRunnable(0, this));
            }
        }
    }

    public final class ForYouLoadTask extends AsyncTask<Void, Void, List> {
        // The enclosing fragment, reached by the runnable posted after the page arrives.
        public final SearchResultFragment fragment = SearchResultFragment.this;


        @Override
        protected final List doInBackground(Void... v) {
            incrementPage(SearchResultFragment.this);
            loading.set(true);
            // Uses the user search endpoint for ordinal 2; TrendingLoadTask calls another for
            // ordinal 3.
            return SocialApi.searchUsersType2(n(), query, page);
        }

        @Override
        protected final void onPostExecute(List results) {
            super.onPostExecute(results);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar);
            if (results.isEmpty()) {
                ViewUtils.hideViewsGone(postsView);
                ViewUtils.showViews(emptyView);
            } else {
                ViewUtils.hideViewsGone(emptyView);
                ViewUtils.showViews(postsView);
                // Replaces the adapter's users, so the previous search's rows are dropped before
                // the posted runnable runs.
                forYouAdapter.replaceUsers(results);
                postsView.post(new ResetRunnable(this));
            }
        }
    }

    public final class TrendingLoadTask extends AsyncTask<Void, Void, List> {
        // The enclosing fragment, reached by the runnable posted after the page arrives.
        public final SearchResultFragment postsFragment = SearchResultFragment.this;

        @Override
        protected final List doInBackground(Void... unused) {
            incrementPage(SearchResultFragment.this);
            loading.set(true);
            // Fills the same user adapter as ForYouLoadTask, but from the endpoint for ordinal 3.
            return SocialApi.searchUsersType3(n(), query, page);
        }

        @Override
        protected final void onPostExecute(List results) {
            super.onPostExecute(results);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar);
            if (results.isEmpty()) {
                ViewUtils.hideViewsGone(postsView);
                ViewUtils.showViews(emptyView);
            } else {
                ViewUtils.hideViewsGone(emptyView);
                ViewUtils.showViews(postsView);
                forYouAdapter.replaceUsers(results);
                postsView.post(new TrendingResetRunnable(this));
            }
        }
    }

    /**
     * Reports an ad together with a screenshot and the query, then runs one of two callbacks
     * depending on the response.
     */
    public final class PostFetchTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final AdInfo post;
        public final String query;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        /**
         * The success and failure actions arrive as s2_2 and ReportFailureAction and are kept only
         * as Runnables.
         */
        public PostFetchTask(AdInfo post, String query, s2_2 onSuccess, ReportFailureAction onFailure) {
            this.post = post;
            this.query = query;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        protected final ElteLorResponse doInBackground(Void... voids) {
            // The screenshot is captured as base64 on the worker thread and sent with the ad and
            // the query.
            return SocialApi.reportAd(n(), post, AppUtils.captureScreenshotBase64(n()), query);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            // A null response runs neither callback; any status other than 1 or 3, for example 2,
            // runs onFailure.
            if (response != null) {
                // Statuses 1 and 3 count as success
                int status = response.status;
                (status != 1 && status != 3 ? onFailure : onSuccess).run();
            }
        }
    }

    public final class PostsRefreshTask extends AsyncTask<Void, Void, PostsResult> {
        @Override
        protected final PostsResult doInBackground(Void... unused) {
            postsPage++;
            loading.set(false);
            // Alternates endpoints on every call: with contentType POSTS it switches to NEWS and
            // asks type 5, and the next call switches back and asks type 6, each time with a
            // postsPage one higher.
            if (contentType == FeedType.POSTS) {
                contentType = FeedType.NEWS;
                return SocialApi.searchNewsAndPostsType5(n(), seenPostIds, seenUserIds, query, postsPage);
            }
            contentType = FeedType.POSTS;
            return SocialApi.searchNewsAndPostsType6(n(), seenPostIds, seenUserIds, query, postsPage);
        }

        @Override
        protected final void onPostExecute(PostsResult response) {
            super.onPostExecute(response);
            loading.set(false);
            // Appends without resetting; an empty or null page only increments emptyPageCount and
            // leaves the earlier posts on screen.
            if (response != null && !response.posts.isEmpty()) {
                postsAdapter.appendItems(response.posts);
                seenPostIds.addAll(response.postIds);
                seenUserIds.addAll(response.userIds);
            } else {
                emptyPageCount++;
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    public final class TrendingPageTask extends AsyncTask<Void, Void, List> {
        @Override
        protected final List doInBackground(Void... unused) {
            incrementPage(SearchResultFragment.this);
            loading.set(true);
            // Next page of the ordinal 3 user search; page was left at the last requested value,
            // so 0 becomes 1.
            return SocialApi.searchUsersType3(n(), query, page);
        }

        @Override
        protected final void onPostExecute(List results) {
            super.onPostExecute(results);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar, emptyView);
            // The list is shown even when the page is empty, so earlier rows stay visible and only
            // emptyPageCount grows.
            ViewUtils.showViews(postsView);
            if (!results.isEmpty()) {
                forYouAdapter.appendUsers(results);
            } else {
                emptyPageCount++;
            }
        }
    }

    public final class ForYouPageTask extends AsyncTask<Void, Void, List> {
        @Override
        protected final List doInBackground(Void... unused) {
            incrementPage(SearchResultFragment.this);
            loading.set(true);
            // Next page of the ordinal 2 user search, appended rather than replacing the users
            // already shown.
            return SocialApi.searchUsersType2(n(), query, page);
        }

        @Override
        protected final void onPostExecute(List results) {
            super.onPostExecute(results);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar, emptyView);
            ViewUtils.showViews(postsView);
            if (!results.isEmpty()) {
                forYouAdapter.appendUsers(results);
            } else {
                emptyPageCount++;
            }
        }
    }

    public final class ExplorePageTask extends AsyncTask<Void, Void, List> {
        @Override
        protected final List doInBackground(Void... unused) {
            incrementPage(SearchResultFragment.this);
            loading.set(true);
            // Next page of the topic search for the same query.
            return SocialApi.searchCloudTopics(n(), query, page);
        }

        @Override
        protected final void onPostExecute(List results) {
            super.onPostExecute(results);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar, emptyView);
            ViewUtils.showViews(postsView);
            if (!results.isEmpty()) {
                final TopicAdapter adapter = exploreAdapter;
                // The size is read before addAll so the call below gets the old count first; 10
                // topics plus 5 new gives (10, 5).
                int size = adapter.topics.size();
                adapter.topics.addAll(results);
                adapter.i(size, results.size());
            } else {
                emptyPageCount++;
            }
        }
    }

    public final class NewsPageTask extends AsyncTask<Void, Void, List> {
        @Override
        protected final List doInBackground(Void... unused) {
            incrementPage(SearchResultFragment.this);
            loading.set(true);
            // Next page of the city search for the same query.
            return SocialApi.searchCities(n(), query, page);
        }

        @Override
        protected final void onPostExecute(List results) {
            super.onPostExecute(results);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar, emptyView);
            ViewUtils.showViews(postsView);
            if (!results.isEmpty()) {
                final SourceListAdapter adapter = newsAdapter;
                // As with topics, the old size is taken before adding, so 8 sources plus 4 new
                // passes (8, 4).
                int size = adapter.sources.size();
                adapter.sources.addAll(results);
                adapter.i(size, results.size());
            } else {
                emptyPageCount++;
            }
        }
    }

    public final class LatestPostsTask extends AsyncTask<Void, Void, PostsResult> {
        // The enclosing fragment, reached by the runnable posted after the page arrives.
        public final SearchResultFragment fragment = SearchResultFragment.this;


        @Override
        protected final PostsResult doInBackground(Void... unused) {
            // postsPage is not advanced, so this asks the type 5 endpoint for the page number
            // whose type 6 request came back empty.
            return SocialApi.searchNewsAndPostsType5(n(), seenPostIds, seenUserIds, query, postsPage);
        }

        @Override
        protected final void onPostExecute(PostsResult response) {
            super.onPostExecute(response);
            ViewUtils.hideViewsGone(progressBar);
            if (response != null && !response.posts.isEmpty()) {
                ViewUtils.hideViewsGone(emptyView);
                ViewUtils.showViews(postsView);
                postsAdapter.appendItems(response.posts);
                seenPostIds.addAll(response.postIds);
                seenUserIds.addAll(response.userIds);
                // Posted after the appended rows, with 1 and this task as its arguments.
                postsView.post(new DispatchingRunnable(1, this));
            } else {
                // Reached only when both posts endpoints returned nothing for this page, so the
                // empty view replaces the list.
                ViewUtils.hideViewsGone(postsView);
                ViewUtils.showViews(emptyView);
            }
        }
    }
}
