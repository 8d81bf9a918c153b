/*
 * Shows posts from followed accounts in a paged list and, when the first page stays empty, swaps
 * it for a list of suggestion sections. Y wires views and adapters and calls reloadFeed, which
 * resets paging state and starts FeedLoadTask; InfiniteScrollListener later starts FeedRefreshTask
 * for further pages. Both send pageIndex and the seen post and user id sets to
 * SocialApi.getFollowingFeed and add each page's ids back, so those sets and counters are state
 * shared across tasks. A post-status broadcast pins a freshly loaded post, and an ad click leads
 * through a report-reason dialog to CategorySearchTask.
 */
package app.feed4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdInfo;
import app.api.SocialApi;
import app.broadcast.LocalBroadcast;
import app.comment2.ActionClickListener2;
import app.comment2.LaunchResultCallback;
import app.common.CallbackRunnable;
import app.contracts.ActivityResultRequest;
import feed.FeedSection;
import feed.FeedType;
import app.feed2.AdsPostViewHolder;
import app.feed2.PostViewHolder;
import app.feed5.FeedAdapter;
import app.feed5.RemoveByIdRunnable;
import app.feed5.RemoveItemRunnable;
import app.listeners2.NotificationsCallbacks;
import app.logging.Logger2;
import app.model.post.PostBundle;
import app.model2.ApiResponse;
import app.model2.Post;
import app.model2.PostType;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import app.pages.FeedPage;
import app.form.Attachment;
import app.form.TaskState;
import app.resources.ResourceCache;
import app.transition.ActivityTransition;
import app.ui.feed.PostsFragment;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.view.PostsRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FollowingFragment extends PostsFragment<Post>
{
    public static final int TAG = 0;
    public Attachment postData;
    public RecyclerView suggestionList;
    public ExploreAdapter suggestionAdapter;
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final AtomicBoolean trendingLoaded = new AtomicBoolean(false);
    /**
     * Set when TrendingLoadTask gets no results; updateEmptyState shows the empty view only once
     * this and cloudEmpty are both true, and reloadFeed resets both.
     */
    public final AtomicBoolean trendingEmpty = new AtomicBoolean(false);
    public final AtomicBoolean cloudEmpty = new AtomicBoolean(false);
    /**
     * Suggestion tasks started by FeedLoadTask's fallback are added here so reloadFeed can cancel
     * them.
     */
    public final ArrayList<AsyncTask> runningTasks = new ArrayList<>();
    /**
     * Main-looper handler; DialogResultListener posts the delayed report start on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Latest trending and cloud-topics tasks; each is cancelled before a replacement starts.
     */
    public AsyncTask trendingTask;
    public AsyncTask cloudTopicsTask;
    /**
     * Sent with every feed request and extended with each page's postIds; cleared by reloadFeed.
     */
    public final HashSet seenPostIds = new HashSet<>();
    /**
     * Sent with every feed request; extended with each page's userIds and with the id of each post
     * PostLoadTask pins.
     */
    public final HashSet seenUserIds = new HashSet<>();
    /**
     * Set true when a page task's doInBackground starts and false in its onPostExecute;
     * InfiniteScrollListener skips starting a page while it is true.
     */
    public final AtomicBoolean isFetching = new AtomicBoolean(false);
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public View emptyView;
    public Button emptyActionButton;
    public FeedAdapter postAdapter;
    /**
     * Reacts only to ACTION_POST_STATUS intents; registered in S and unregistered in Q.
     */
    public final BroadcastReceiver postStatusReceiver;
    /**
     * Each page task increments this before its request, so starting from -1 the first request
     * asks for page 0 and the next for page 1.
     */
    public int pageIndex = -1;
    /**
     * Consecutive empty pages from FeedRefreshTask; a non-empty page resets it to 0, and
     * InfiniteScrollListener stops loading once it exceeds 3.
     */
    public int emptyPageCount = 0;
    /**
     * Counts FeedLoadTask retries after empty results; reloadFeed does not reset it, so the two
     * retries are spent once across all reloads of this instance.
     */
    public int retryCount = 0;
    /**
     * Made in the constructor by c0 from a LaunchResultCallback and an ActivityResultRequest;
     * PostActionListener opens posts through its a method.
     */
    public final androidx.fragment.app.s_2 resultLauncher;

    public FollowingFragment() {
        // Listens for post status broadcasts and loads the affected post when its TaskState has
        // ordinal 1.
        this.postStatusReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                final FollowingFragment fragment = FollowingFragment.this;
                final int tag_ = FollowingFragment.TAG;
                if (intent != null) {
                    try {
                        if ("com.example.hmo.bns.ACTION_POST_STATUS".equals(intent.getAction())) {
                            // A missing status extra leaves taskState null, so the ordinal call
                            // throws and the catch only logs it; a missing id gives -1.
                            final TaskState taskState = (TaskState)intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_STATUS");
                            final long longExtra = intent.getLongExtra("com.example.hmo.bns.KEY_POST_ID", -1L);
                            if (taskState.ordinal() == 1) {
                                // Uses the thread pool so the single-post load does not wait
                                // behind other AsyncTasks on the default serial executor.
                                fragment.new PostLoadTask(longExtra).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            }
                        }
                    }
                    catch (final Exception value) {
                        Logger2.error(value);
                    }
                }
            }
        };
        final ActivityResultRequest request = new ActivityResultRequest();
        this.resultLauncher = (androidx.fragment.app.s_2)c0(new LaunchResultCallback(this), request);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_following, viewGroup, false);
    }

    @Override
    public final void I(final Bundle bundle) {
        super.I(bundle);
        // Reads postData from E when E is non-null; Y reads it again.
        if (this.E != null) {
            this.postData = (Attachment)this.E.getSerializable("com.example.hmo.bns.KEY_POST_DATA");
        }
    }

    @Override
    public final void Q() {
        super.Q();
        // Clears postData and the HomeActivity's sharedPost and pagerAdapter.currentFragment; the
        // two try blocks are separate, so an exception here still lets the receiver be
        // unregistered below.
        try {
            this.postData = null;
            final HomeActivity homeActivity = (HomeActivity)this.n();
            homeActivity.sharedPost = null;
            homeActivity.pagerAdapter.currentFragment = null;
        }
        catch (final Exception value) {
            Logger2.warn(value);
        }
        try {
            LocalBroadcast.getInstance(this.d0()).unregister(this.postStatusReceiver);
        }
        catch (final Exception value2) {
            Logger2.warn(value2);
        }
    }

    @Override
    public final void Y(final View view) {
        if (this.E != null) {
            this.postData = (Attachment)this.E.getSerializable("com.example.hmo.bns.KEY_POST_DATA");
        }
        this.postsView = (PostsRecyclerView)view.findViewById(R.id.rv);
        this.swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipe);
        this.progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        this.emptyView = view.findViewById(R.id.vNoData);
        this.emptyActionButton = (Button)view.findViewById(R.id.vNoDataAction);
        this.suggestionList = (RecyclerView)view.findViewById(R.id.rvSuggestion);
        // Pull distance of 200 before a refresh triggers.
        this.swipeRefresh.setDistanceToTriggerSync(200);
        final FragmentActivity activity = this.d0();
        final androidx.recyclerview.widget.l_2 divider = new androidx.recyclerview.widget.l_2(activity);
        final Resources s = this.s();
        final ThreadLocal<TypedValue> typedValues = ResourceCache.typedValues;
        // Only a drawable that loads non-null replaces divider.a; otherwise divider.a keeps
        // whatever it held.
        final Drawable drawable = ResourceCache.DrawableLoader.getDrawable(s, R.drawable.divider_foryou, null);
        if (drawable != null) {
            divider.a = drawable;
        }
        final FragmentActivity n = this.n();
        final FragmentManager o = this.o();
        final PostActionListener postActionListener = new PostActionListener();
        final CardClickListener cardClickListener = new CardClickListener();
        // The feed adapter gets the post and ad-card listeners defined below.
        this.postAdapter = new FeedAdapter(n, o, postActionListener, cardClickListener);
        this.n();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        this.postsView.setLayoutManager(layoutManager);
        this.postsView.setAdapter(this.postAdapter);
        this.postsView.i(divider);
        // Pages beyond the first come from InfiniteScrollListener, which starts FeedRefreshTask
        // near the end of the list.
        this.postsView.k(new InfiniteScrollListener(this));
        final PostsRecyclerView postsView = this.postsView;
        final FeedAdapter postAdapter = this.postAdapter;
        postsView.setPosts(postAdapter.items);
        final FragmentActivity n2 = this.n();
        final FragmentManager o2 = this.o();
        final TopicClickListener topicClickListener = new TopicClickListener();
        // Its sections are filled by FeedLoadTask's fallback and by the two suggestion tasks.
        this.suggestionAdapter = new ExploreAdapter(n2, o2, topicClickListener);
        final RecyclerView suggestionList = this.suggestionList;
        this.n();
        suggestionList.setLayoutManager(new LinearLayoutManager(1));
        this.suggestionList.setAdapter(this.suggestionAdapter);
        this.swipeRefresh.setOnRefreshListener(new FollowingRefreshListener(this));
        final HomeActivity homeActivity = (HomeActivity)this.n();
        // HomeReturnListener becomes the host's tabCallback only when the activity is non-null,
        // not finishing and z() is true.
        if (homeActivity != null && !homeActivity.isFinishing() && this.z()) {
            homeActivity.tabCallback = new HomeReturnListener(this);
        }
        // Each time the view is built the feed starts again from page 0 with empty seen-id sets.
        this.reloadFeed();
    }

    public final void reloadFeed() {
        // Clears the flags and cancels tracked suggestion tasks with interruption; an exception
        // here is logged and the reset below still runs.
        try {
            this.trendingLoaded.set(false);
            this.loading.set(false);
            this.trendingEmpty.set(false);
            this.cloudEmpty.set(false);
            final Iterator<AsyncTask> iterator = this.runningTasks.iterator();
            while (iterator.hasNext()) {
                final AsyncTask asyncTask = iterator.next();
                if (asyncTask != null) {
                    asyncTask.cancel(true);
                }
            }
        }
        catch (final Exception value) {
            Logger2.error(value);
        }
        // Empties the adapter and id sets and sets pageIndex to -1, so the new FeedLoadTask asks
        // for page 0 with no exclusions.
        this.postAdapter.reset();
        this.seenPostIds.clear();
        this.seenUserIds.clear();
        this.isFetching.set(false);
        this.pageIndex = -1;
        this.emptyPageCount = 0;
        new FeedLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Each suggestion task calls this after an empty result. Example: trending comes back empty
     * first while cloud is still false, so the else branch hides the empty view and shows
     * postsView; when cloud also comes back empty both flags are true and only the empty view
     * shows.
     */
    public static void updateEmptyState(final FollowingFragment followingFragment) {
        if (followingFragment.trendingEmpty.get() && followingFragment.cloudEmpty.get()) {
            ViewUtils.hideViewsGone(new View[] { followingFragment.progressBar, followingFragment.postsView });
            ViewUtils.showViews(new View[] { followingFragment.emptyView });
        }
        else {
            ViewUtils.hideViewsGone(new View[] { followingFragment.progressBar, followingFragment.emptyView });
            ViewUtils.showViews(new View[] { followingFragment.postsView });
        }
        // The empty-view button's listener is set again on every call.
        followingFragment.emptyActionButton.setOnClickListener(new ActionClickListener2(1, followingFragment));
    }

    @Override
    public final void S() {
        super.S();
        try {
            // Q unregisters this receiver; a failure here only logs a warning.
            LocalBroadcast.getInstance(this.d0()).register(this.postStatusReceiver, new IntentFilter("com.example.hmo.bns.ACTION_POST_STATUS"));
        }
        catch (final Exception value) {
            Logger2.warn(value);
        }
    }

    public final class CardClickListener implements AdsPostViewHolder.AdClickListener
    {
        @Override
        public final void onAdClicked(final AdInfo adInfo, final int n) {
            final int tag_ = FollowingFragment.TAG;
            // Posting to the list view defers the dialog to the main thread's queue instead of
            // opening it inside the click callback.
            FollowingFragment.this.postsView.post(new ShowDialogRunnable(this, adInfo, n));
        }

        // Lets ShowDialogRunnable reach the enclosing fragment.
        public final FollowingFragment getFragment() {
            return FollowingFragment.this;
        }
    }

    /**
     * Reports an ad: sends the item, a base64 screenshot and the chosen reason (query) to
     * SocialApi.reportAd, then runs onSuccess or onFailure and drops the ad from the feed.
     */
    public final class CategorySearchTask extends AsyncTask {
        public final AdInfo item;
        public final String query;
        public final int position;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public CategorySearchTask(final AdInfo item, final String query, final int position, final CallbackRunnable onSuccess, final ActionRunnable onFailure) {
            this.item = item;
            this.query = query;
            this.position = position;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(final Object[] params) {
            // The screenshot is taken here in doInBackground, after the dialog has been dismissed
            // and the 500 ms delay has passed.
            return SocialApi.reportAd(FollowingFragment.this.n(), this.item, AppUtils.captureScreenshotBase64(FollowingFragment.this.n()), this.query);
        }

        @Override
        public final void onPostExecute(final Object result) {
            final ApiResponse apiResponse = (ApiResponse)result;
            super.onPostExecute(apiResponse);
            if (apiResponse != null) {
                // Status 2 runs onFailure, any other status runs onSuccess, and a null response
                // runs neither.
                if (apiResponse.status != 2) {
                    this.onSuccess.run();
                }
                else {
                    this.onFailure.run();
                }
            }
            final FeedAdapter postAdapter = FollowingFragment.this.postAdapter;
            final int position = this.position;
            // The ad at position is removed whatever the response, including null; runSafely wraps
            // the removal.
            AppUtils.runSafely(new RemoveItemRunnable(postAdapter, position));
        }
    }

    /**
     * Loads the popularSuggestions section via searchUsersType10 with an empty query and -1; an
     * empty or null result marks cloudEmpty instead.
     */
    public final class CloudTopicsLoadTask extends AsyncTask
    {
        @Override
        public final Object doInBackground(final Object[] params) {
            return SocialApi.searchUsersType10(FollowingFragment.this.n(), "", -1);
        }

        @Override
        public final void onPostExecute(final Object result) {
            final List list = (List)result;
            super.onPostExecute(list);
            // The progress bar is hidden by whichever suggestion task finishes first.
            ViewUtils.hideViewsGone(new View[] { FollowingFragment.this.progressBar });
            if (list != null && !list.isEmpty()) {
                final ExploreAdapter suggestionAdapter = FollowingFragment.this.suggestionAdapter;
                suggestionAdapter.popularSuggestions.clear();
                suggestionAdapter.g(5);
                suggestionAdapter.popularSuggestions.addAll(list);
                suggestionAdapter.g(5);
            }
            else {
                FollowingFragment.this.cloudEmpty.set(true);
                updateEmptyState(FollowingFragment.this);
            }
        }
    }

    /**
     * Loads the first page after reloadFeed; unlike FeedRefreshTask it retries empty results and
     * finally falls back to suggestions.
     */
    public final class FeedLoadTask extends AsyncTask
    {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(final Object[] params) {
            // Increments pageIndex and sets isFetching on the worker thread before the request.
            FollowingFragment.this.pageIndex++;
            FollowingFragment.this.isFetching.set(true);
            return SocialApi.getFollowingFeed(FollowingFragment.this.n(), FollowingFragment.this.seenPostIds, FollowingFragment.this.seenUserIds, FollowingFragment.this.pageIndex);
        }

        @Override
        public final void onPostExecute(final Object result) {
            final FeedPage feedPage = (FeedPage)result;
            super.onPostExecute(feedPage);
            FollowingFragment.this.isFetching.set(false);
            if (feedPage != null && feedPage.items != null && !feedPage.items.isEmpty()) {
                FollowingFragment.this.postAdapter.addPosts(feedPage.items);
                FollowingFragment.this.seenPostIds.addAll(feedPage.postIds);
                FollowingFragment.this.seenUserIds.addAll(feedPage.userIds);
                // With postData present and z() true, SignOutHelper.show runs after every
                // non-empty page from this task; any exception is ignored.
                if (FollowingFragment.this.postData != null) {
                    try {
                        if (FollowingFragment.this.z()) {
                            SignOutHelper.show(FollowingFragment.this.d0(), FollowingFragment.this.o(), new NoOpRunnable());
                        }
                    }
                    catch (final Exception ex) {}
                }
            }
            else {
                // Retry example: with retryCount at 0, the first empty result makes it 1 and
                // retries, the second makes it 2 and retries, the third makes it 3 and falls
                // through to suggestions. Retries use execute, the serial executor, and each one
                // increments pageIndex again.
                if (++FollowingFragment.this.retryCount <= 2) {
                    new FeedLoadTask().execute(new Void[0]);
                    return;
                }
                // Rebuilds the suggestion adapter: every list is cleared, then the eight sections
                // are added in this fixed order.
                final ExploreAdapter suggestionAdapter = FollowingFragment.this.suggestionAdapter;
                suggestionAdapter.items.clear();
                suggestionAdapter.trendingItems.clear();
                suggestionAdapter.topics.clear();
                suggestionAdapter.users.clear();
                suggestionAdapter.recommendedUsers.clear();
                suggestionAdapter.followingSuggestions.clear();
                suggestionAdapter.followerSuggestions.clear();
                suggestionAdapter.mutualSuggestions.clear();
                suggestionAdapter.popularSuggestions.clear();
                suggestionAdapter.f();
                suggestionAdapter.items.add(new FeedSection(FeedType.TRENDING));
                suggestionAdapter.items.add(new FeedSection(FeedType.CLOUD_TOPICS));
                suggestionAdapter.items.add(new FeedSection(FeedType.USERS));
                suggestionAdapter.items.add(new FeedSection(FeedType.USERS_I_FOLLOW));
                suggestionAdapter.items.add(new FeedSection(FeedType.SOURCES_I_FOLLOW));
                suggestionAdapter.items.add(new FeedSection(FeedType.SOURCES_TO_FOLLOW));
                suggestionAdapter.items.add(new FeedSection(FeedType.CITIES));
                suggestionAdapter.items.add(new FeedSection(FeedType.USERS_TO_FOLLOW));
                suggestionAdapter.f();
                // Only when c() is positive are old suggestion tasks cancelled and new ones
                // started in parallel and tracked for reloadFeed.
                if (FollowingFragment.this.suggestionAdapter.c() > 0) {
                    if (FollowingFragment.this.trendingTask != null) {
                        FollowingFragment.this.trendingTask.cancel(true);
                    }
                    if (FollowingFragment.this.cloudTopicsTask != null) {
                        FollowingFragment.this.cloudTopicsTask.cancel(true);
                    }
                    FollowingFragment.this.trendingTask = new TrendingLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    FollowingFragment.this.cloudTopicsTask = new CloudTopicsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    FollowingFragment.this.runningTasks.add(FollowingFragment.this.trendingTask);
                    FollowingFragment.this.runningTasks.add(FollowingFragment.this.cloudTopicsTask);
                }
                // The suggestion list replaces both the posts and the empty view.
                ViewUtils.hideViewsGone(new View[] { FollowingFragment.this.postsView, FollowingFragment.this.emptyView });
                ViewUtils.showViews(new View[] { FollowingFragment.this.suggestionList });
            }
        }
    }

    /**
     * Loads later pages on scroll; an empty page is only counted in emptyPageCount, with no retry
     * and no fallback.
     */
    public final class FeedRefreshTask extends AsyncTask
    {
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(final Object[] params) {
            FollowingFragment.this.pageIndex++;
            FollowingFragment.this.isFetching.set(true);
            return SocialApi.getFollowingFeed(FollowingFragment.this.n(), FollowingFragment.this.seenPostIds, FollowingFragment.this.seenUserIds, FollowingFragment.this.pageIndex);
        }

        @Override
        public final void onPostExecute(final Object result) {
            final FeedPage feedPage = (FeedPage)result;
            super.onPostExecute(feedPage);
            FollowingFragment.this.isFetching.set(false);
            if (feedPage != null && feedPage.items != null && !feedPage.items.isEmpty()) {
                FollowingFragment.this.postAdapter.addPosts(feedPage.items);
                FollowingFragment.this.seenPostIds.addAll(feedPage.postIds);
                FollowingFragment.this.seenUserIds.addAll(feedPage.userIds);
                // A non-empty page resets the empty-page streak, so scrolling keeps loading.
                FollowingFragment.this.emptyPageCount = 0;
            }
            else {
                FollowingFragment.this.emptyPageCount++;
            }
        }
    }

    public final class PostActionListener implements PostViewHolder.PostCallbacks
    {
        @Override
        public final void onReactionRequested(final PostBundle postBundle) {
            // Opens the post screen through resultLauncher with slide_in_right and slide_in_left
            // animations.
            final ActivityTransition.AnimationOptions options = ActivityTransition.customAnimation(FollowingFragment.this.d0(), R.anim.slide_in_right, R.anim.slide_in_left);
            FollowingFragment.this.resultLauncher.a(Navigator.postIntent(FollowingFragment.this.n(), postBundle), options);
        }

        @Override
        public final void onPostIdSelected(final long n) {
            final FeedAdapter postAdapter = FollowingFragment.this.postAdapter;
            // Removes the post with this id from the adapter; runSafely wraps the removal.
            AppUtils.runSafely(new RemoveByIdRunnable(postAdapter, n));
        }
    }

    /**
     * Fetches one post by id after a post-status broadcast and pins it in the feed adapter.
     */
    public final class PostLoadTask extends AsyncTask
    {
        public final long postId;

        public PostLoadTask(final long postId) {
            this.postId = postId;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Object doInBackground(final Object[] params) {
            return SocialApi.getPostDetails(this.postId, FollowingFragment.this.n(), PostType.POST);
        }

        @Override
        public final void onPostExecute(final Object result) {
            final Post post = (Post)result;
            super.onPostExecute(post);
            if (post != null) {
                // A null result adds nothing; otherwise post.id also goes into seenUserIds, which
                // later feed requests send.
                FollowingFragment.this.postAdapter.addPinned(post);
                FollowingFragment.this.seenUserIds.add(post.id);
            }
        }
    }

    public final class TopicClickListener implements ExploreAdapter.ExploreCallback
    {
        @Override
        public final void onTopicSelected(final FeedType feedType) {
            // Opens ExploreMoreActivity for the tapped section type with an empty search query.
            final Bundle bundle = new Bundle();
            bundle.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", "");
            bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", feedType);
            Navigator.open(FollowingFragment.this.n(), ExploreMoreActivity.class, bundle);
        }
    }

    /**
     * Loads the mutualSuggestions section via searchUsersType9 with an empty query and -1; an
     * empty or null result marks trendingEmpty and updates the empty state.
     */
    public final class TrendingLoadTask extends AsyncTask
    {
        @Override
        public final Object doInBackground(final Object[] params) {
            return SocialApi.searchUsersType9(FollowingFragment.this.n(), "", -1);
        }

        @Override
        public final void onPostExecute(final Object result) {
            final List list = (List)result;
            super.onPostExecute(list);
            ViewUtils.hideViewsGone(new View[] { FollowingFragment.this.progressBar });
            if (list != null && !list.isEmpty()) {
                final ExploreAdapter suggestionAdapter = FollowingFragment.this.suggestionAdapter;
                suggestionAdapter.mutualSuggestions.clear();
                suggestionAdapter.g(7);
                suggestionAdapter.mutualSuggestions.addAll(list);
                suggestionAdapter.g(7);
            }
            else {
                FollowingFragment.this.trendingEmpty.set(true);
                updateEmptyState(FollowingFragment.this);
            }
        }
    }
}
