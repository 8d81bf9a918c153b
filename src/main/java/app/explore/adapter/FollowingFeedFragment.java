/*
 * Shows posts from followed accounts in a RecyclerView and pages them in with AsyncTasks. If the
 * first page keeps coming back empty, it switches to a list of explore suggestions. reloadFeed
 * cancels running tasks, resets the paging state and starts InitialLoadTask;
 * InfiniteScrollListener starts FeedPageTask for later pages. Each of these tasks raises
 * pageNumber and copies shownIds and loadedIds on the main thread, sends them to
 * SocialApi.getFollowingFeed, and merges the returned ids back on the main thread. A local
 * broadcast receiver, registered between onResume and onPause, fetches a single post and inserts
 * it at the top. Ad reports pass through ShowDialogRunnable, ReportDialogCallback,
 * PostLoaderRunnable and PostActionTask.
 */
package app.explore.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics.AppNavigator;
import app.comment.ui.AdViewHolder;
import app.comment.ui.LoginResultCallback;
import app.comment.ui.PostViewHolder;
import app.comment3.DraftPost;
import app.comment3.UploadState;
import app.dialog.ReportReasonDialog;
import app.feed3.FeedSelector;
import app.feed3.FeedType;
import app.feed4.FeedAdapter;
import app.feed4.ItemRemovalTask;
import app.feed4.ItemUpdateTask;
import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.PostType;
import app.model.User;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import app.weather.CallbackHandler;
import app.ui.nav.VideoPlayerFragment;
import api.SocialApi;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import app.utils.DialogHelper;
import app.listeners2.ActionDispatcher;
import app.models.PostBundle;
import logging.Logger2;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FollowingFeedFragment extends VideoPlayerFragment<Post2> {

    /**
     * Position at which LoadPostTask inserts a fetched post, which is the top of the list.
     */
    public static final int DEFAULT_INDEX = 0;

    public FeedAdapter postAdapter;
    /**
     * Draft read from the fragment arguments. When it is non-null after a successful first page,
     * an ActionDispatcher dialog is shown. onPause sets it to null, and onViewCreated reads it
     * again from the arguments.
     */
    public DraftPost postData;

    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public View emptyView;
    public RecyclerView suggestionList;
    public ExploreAdapter exploreAdapter;

    /**
     * feedLoading and refreshing are only reset, in reloadFeed. trendingEmpty and cloudEmpty
     * record that the matching suggestion task got no users.
     */
    public final AtomicBoolean feedLoading = new AtomicBoolean(false);
    public final AtomicBoolean refreshing = new AtomicBoolean(false);
    public final AtomicBoolean trendingEmpty = new AtomicBoolean(false);
    public final AtomicBoolean cloudEmpty = new AtomicBoolean(false);

    /**
     * Suggestion tasks are added here by the fallback path, and reloadFeed cancels each of them.
     */
    public final ArrayList<AsyncTask> pendingTasks = new ArrayList<>();
    /**
     * ReportDialogCallback uses this handler to post the report request 500 ms after the dialog is
     * dismissed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the postIds of every page merged so far. It is sent with each page request and cleared
     * on reload.
     */
    public final HashSet<Long> shownIds = new HashSet<>();
    /**
     * Receives the userIds of each page, plus the id of each post inserted by LoadPostTask or
     * FeedPostListener. It is sent with each page request.
     */
    public final HashSet<Long> loadedIds = new HashSet<>();
    /**
     * Set in a page task's onPreExecute and cleared in its onPostExecute. While it is set,
     * InfiniteScrollListener starts no new page.
     */
    public final AtomicBoolean isPaging = new AtomicBoolean(false);

    public final PostStatusReceiver postStatusReceiver = new PostStatusReceiver();

    /**
     * Starts at -1 because each task raises it before use, so the first request asks for page 0.
     */
    public int pageNumber = -1;
    /**
     * Counts pages that came back null or empty. The scroll listener stops paging once the count
     * exceeds 3, that is, after four empty pages.
     */
    public int emptyPageCount = 0;
    /**
     * Counts failed first-page loads. Trace: the first failure gives 1 and a retry, the second
     * gives 2 and another retry, the third gives 3 and the suggestion fallback.
     */
    public int retryCount = 0;
    /**
     * Opens the post detail screen from UserActionListener.onAction. Its result goes to
     * LoginResultCallback of kind 1.
     */
    public final ActivityResultLauncher loginLauncher;
    /** The running first-page or page task, cancelled on every reload. */
    public AsyncTask feedTask;
    /**
     * Kept so that a later fallback can cancel the previous suggestion requests before starting
     * new ones.
     */
    public AsyncTask trendingTask;
    public AsyncTask cloudTopicsTask;

    public FollowingFeedFragment() {

        // Registration runs in the constructor because AndroidX requires registerForActivityResult
        // to be called before the fragment is created.
        loginLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new LoginResultCallback(1, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_following, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            this.postData = (DraftPost) getArguments().getSerializable("com.example.hmo.bns.KEY_POST_DATA");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Reading the arguments again here restores postData when the view is recreated after
        // onPause cleared it.
        if (getArguments() != null) {

            this.postData = (DraftPost) getArguments().getSerializable("com.example.hmo.bns.KEY_POST_DATA");
        }

        videoPlayer = view.findViewById(R.id.rv);
        swipeRefresh = view.findViewById(R.id.swipe);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.vEmpty);
        suggestionList = view.findViewById(R.id.rvSuggestion);

        // The distance is in pixels; the pull must travel 200 px before a refresh fires.
        swipeRefresh.setDistanceToTriggerSync(200);

        FragmentActivity ctx = requireActivity();

        DividerItemDecoration full = new DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL);
        Drawable dr = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_foryou, null);

        // If the drawable cannot be loaded, the decoration keeps its default divider.
        if (dr != null) {
            full.setDrawable(dr);
        }

        postAdapter =
                new FeedAdapter(
                        getActivity(), getChildFragmentManager(),
                        new UserActionListener(),
                        new ItemClickListener());

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());

        videoPlayer.setLayoutManager(lm);
        videoPlayer.setAdapter(postAdapter);
        videoPlayer.addItemDecoration(full);
        // The listener reads isPaging, emptyPageCount and postAdapter from this fragment to decide
        // when to start FeedPageTask.
        videoPlayer.addOnScrollListener(new InfiniteScrollListener(this));
        // The video player is given the adapter's own item list.
        videoPlayer.setPosts(postAdapter.items);

        exploreAdapter =
                new ExploreAdapter(
                        getActivity(), getChildFragmentManager(),
                        new ExploreOpenListener());

        suggestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        suggestionList.setAdapter(exploreAdapter);

        // A pull to refresh goes through the same full reset as the first load.
        swipeRefresh.setOnRefreshListener(() -> reloadFeed());

        reloadFeed();
    }

    @Override
    public final void onResume() {

        super.onResume();

        // The cast requires the host to be HomeActivity; any other host throws a
        // ClassCastException here, and this line is not inside a try block. The callback is
        // installed only while the activity is alive and the fragment is added, and onPause
        // removes it.
        HomeActivity ac = (HomeActivity) getActivity();

        if (ac != null
                && !ac.isFinishing()
                && isAdded()) {

            ac.callback = new CallbackHandler(2, this);
        }

        try {
            // Registration happens only while the fragment is resumed. A failure is logged and the
            // fragment carries on without status updates.
            LocalBroadcastManager
                    .getInstance(requireActivity())
                    .registerReceiver(
                            postStatusReceiver,
                            new IntentFilter("com.example.hmo.bns.ACTION_POST_STATUS"));

        } catch (Exception ex) {
            Logger2.warn(ex);
        }
    }

    @Override
    public final void onPause() {

        super.onPause();

        try {
            // A null activity, or a host that is not a HomeActivity, throws here. The exception is
            // logged, and the receiver is still unregistered below.
            this.postData = null;
            HomeActivity ac = (HomeActivity) getActivity();
            ac.callback = null;

        } catch (Exception ex) {
            Logger2.warn(ex);
        }

        try {
            LocalBroadcastManager
                    .getInstance(requireActivity())
                    .unregisterReceiver(postStatusReceiver);

        } catch (Exception ex) {
            Logger2.warn(ex);
        }
    }

    /**
     * Needs the views from onViewCreated: swipeRefresh is used before the try block, so calling
     * this earlier throws.
     */
    public final void reloadFeed() {

        // A pull to refresh ends here; the progress bar shows the load.
        swipeRefresh.setRefreshing(false);
        try {
            this.refreshing.set(false);
            this.feedLoading.set(false);
            this.trendingEmpty.set(false);
            this.cloudEmpty.set(false);

            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so results
            // from an earlier load never reach the views after a reset.
            for (AsyncTask t : pendingTasks) {
                if (t != null)
                    t.cancel(true);
            }
            if (feedTask != null)
                feedTask.cancel(true);

        } catch (Exception ex) {
            Logger2.error(ex);
        }

        // Clearing both id sets and setting pageNumber back to -1 makes the next request start
        // again from page 0 with no exclusions.
        this.shownIds.clear();
        this.loadedIds.clear();
        this.isPaging.set(false);
        this.pageNumber = -1;
        this.emptyPageCount = 0;
        this.retryCount = 0;

        // Launch the initial paging task
        InitialLoadTask loadTask = new InitialLoadTask();
        // Runs on the thread pool, so it can overlap with suggestion tasks still in progress.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only an UploadState whose ordinal is 1 starts a LoadPostTask. A missing status extra gives
     * null, and the NullPointerException is caught and logged. A missing post id falls back to -1.
     */
    public final class PostStatusReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context ctx, Intent intent) {
            try {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("com.example.hmo.bns.ACTION_POST_STATUS".equals(action)) {
                        UploadState status =
                                (UploadState) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_STATUS");

                        long postId = intent.getLongExtra("com.example.hmo.bns.KEY_POST_ID", -1L);

                        if (status.ordinal() == 1) {
                            LoadPostTask task = new LoadPostTask(postId);
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }

            } catch (Exception ex) {
                Logger2.error(ex);
            }
        }
    }

    /**
     * Shows the empty view only after both suggestion tasks have come back empty. While only one
     * of them has, it shows the post list and hides the empty view.
     */
    public static void updateViewVisibility(FollowingFeedFragment fragment) {

        boolean noData = (fragment.trendingEmpty.get() && fragment.cloudEmpty.get());

        if (noData) {
            ViewUtils.hide(fragment.progressBar, fragment.videoPlayer);
            ViewUtils.show(fragment.emptyView);

        } else {
            ViewUtils.hide(fragment.progressBar, fragment.emptyView);
            ViewUtils.show(fragment.videoPlayer);
        }
    }

    /**
     * Appends the next page to the feed. InfiniteScrollListener starts it on the serial executor.
     */
    public final class FeedPageTask extends AsyncTask<Void, Void, PostBundle> {

        // Taken on the main thread before the request: doInBackground reads these copies.
        private int pageNumber;
        private HashSet<Long> shownIds;
        private HashSet<Long> loadedIds;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared counter is raised before it is copied. Two pages started back to back
            // therefore ask for consecutive numbers.
            FollowingFeedFragment.this.pageNumber++;
            FollowingFeedFragment.this.isPaging.set(true);
            pageNumber = FollowingFeedFragment.this.pageNumber;
            // The copies let the background request read sets that stay fixed while the main
            // thread keeps changing the originals.
            shownIds = new HashSet<>(FollowingFeedFragment.this.shownIds);
            loadedIds = new HashSet<>(FollowingFeedFragment.this.loadedIds);
            // Storing the task here lets reloadFeed cancel it.
            feedTask = this;
        }

        @Override
        protected PostBundle doInBackground(Void... voids) {

            return
                    SocialApi
                            .getFollowingFeed(
                                    getActivity(),
                                    shownIds,
                                    loadedIds,
                                    pageNumber);
        }

        @Override
        protected void onPostExecute(PostBundle posts) {

            super.onPostExecute(posts);

            // The flag is cleared on every outcome, so a failed page does not block scrolling from
            // starting the next one.
            FollowingFeedFragment.this.isPaging.set(false);

            if (posts != null
                    && posts.posts != null
                    && !posts.posts.isEmpty()) {

                postAdapter.addItems(posts.posts);
                FollowingFeedFragment.this.shownIds.addAll(posts.postIds);
                FollowingFeedFragment.this.loadedIds.addAll(posts.userIds);

            } else {
                // An empty page does not move pageNumber back, so the next scroll asks for the
                // following page number.
                FollowingFeedFragment.this.emptyPageCount++;
            }
        }
    }

    /**
     * Loads page 0 after a reset and either fills the feed or, after failed retries, switches to
     * the suggestion list.
     */
    public final class InitialLoadTask extends AsyncTask<Void, Void, PostBundle> {

        // Taken on the main thread before the request: doInBackground reads these copies.
        private int pageNumber;
        private HashSet<Long> shownIds;
        private HashSet<Long> loadedIds;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress bar stays visible until the posts arrive or a suggestion task hides it.
            ViewUtils.hide(videoPlayer, emptyView);
            ViewUtils.show(progressBar);
            FollowingFeedFragment.this.pageNumber++;
            FollowingFeedFragment.this.isPaging.set(true);
            pageNumber = FollowingFeedFragment.this.pageNumber;
            shownIds = new HashSet<>(FollowingFeedFragment.this.shownIds);
            loadedIds = new HashSet<>(FollowingFeedFragment.this.loadedIds);
            feedTask = this;
        }

        @Override
        protected PostBundle doInBackground(Void... voids) {

            return
                    SocialApi
                            .getFollowingFeed(
                                    getActivity(),
                                    shownIds,
                                    loadedIds,
                                    pageNumber);
        }

        @Override
        protected void onPostExecute(PostBundle bundle) {

            super.onPostExecute(bundle);
            isPaging.set(false);

            if (bundle != null
                    && bundle.posts != null
                    && !bundle.posts.isEmpty()) {

                ViewUtils.hide(progressBar, emptyView, suggestionList);
                ViewUtils.show(videoPlayer);

                // Replaces the list instead of appending, because this is always the first page
                // after a reset.
                postAdapter.replaceItems(bundle.posts);
                FollowingFeedFragment.this.shownIds.addAll(bundle.postIds);
                FollowingFeedFragment.this.loadedIds.addAll(bundle.userIds);

                // The dialog is shown only while the fragment is added, and any exception while
                // showing it is swallowed.
                if (FollowingFeedFragment.this.postData != null) {
                    try {

                        if (isAdded()) {

                            DialogHelper.showDialog(
                                    requireActivity(),
                                    getChildFragmentManager(),
                                    new ActionDispatcher(1, FollowingFeedFragment.this));
                        }

                    } catch (Exception e) {
                        // ignored
                    }
                }

                return;
            }

            FollowingFeedFragment.this.retryCount++;

            // A retry sets pageNumber back to -1 so that the new task asks for page 0 again.
            // shownIds and loadedIds are left as they are.
            if (retryCount <= 2) {
                FollowingFeedFragment.this.pageNumber = -1;
                InitialLoadTask task = new InitialLoadTask();
                task.execute();
                return;
            }

            // The fallback empties every explore list, then adds eight selector rows in a fixed
            // order: TRENDING 0, CLOUD_TOPICS 1, USERS 2, USERS_I_FOLLOW 3, SOURCES_I_FOLLOW 4,
            // SOURCES_TO_FOLLOW 5, CITIES 6, USERS_TO_FOLLOW 7. The suggestion tasks refresh rows
            // 7 and 5 by these fixed indexes, so reordering the rows breaks those updates.
            ExploreAdapter exp = exploreAdapter;
            exp.items.clear();
            exp.trending.clear();
            exp.userResults.clear();
            exp.cities.clear();
            exp.topics.clear();
            exp.following.clear();
            exp.followingPreview.clear();
            exp.usersToFollow.clear();
            exp.usersToFollowList.clear();

            exploreAdapter.notifyDataSetChanged();

            exploreAdapter.items.add(new FeedSelector(FeedType.TRENDING));
            exploreAdapter.items.add(new FeedSelector(FeedType.CLOUD_TOPICS));
            exploreAdapter.items.add(new FeedSelector(FeedType.USERS));
            exploreAdapter.items.add(new FeedSelector(FeedType.USERS_I_FOLLOW));
            exploreAdapter.items.add(new FeedSelector(FeedType.SOURCES_I_FOLLOW));
            exploreAdapter.items.add(new FeedSelector(FeedType.SOURCES_TO_FOLLOW));
            exploreAdapter.items.add(new FeedSelector(FeedType.CITIES));
            exploreAdapter.items.add(new FeedSelector(FeedType.USERS_TO_FOLLOW));

            exploreAdapter.notifyDataSetChanged();

            if (exploreAdapter.getItemCount() > 0) {

                // Cancelling before starting means a repeated fallback leaves only one pair of
                // suggestion requests able to deliver results.
                if (trendingTask != null)
                    trendingTask.cancel(true);

                if (cloudTopicsTask != null)
                    cloudTopicsTask.cancel(true);

                // The task is stored only after executeOnExecutor returns, and that call returns
                // the same task.
                trendingTask = new TrendingTopicsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                cloudTopicsTask = new CloudTopicsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                pendingTasks.add(trendingTask);
                pendingTasks.add(cloudTopicsTask);
            }

            // The list of suggestions takes the place of the feed. updateViewVisibility may later
            // swap in the empty view.
            ViewUtils.hide(videoPlayer, emptyView);
            ViewUtils.show(suggestionList);
        }
    }

    /**
     * Fetches users with searchUsersType9, an empty query and -1, and loads them into the
     * usersToFollow list shown by row 7.
     */
    public final class TrendingTopicsTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        protected List<User> doInBackground(Void... voids) {

            return
                    SocialApi
                            .searchUsersType9(
                                    getActivity(),
                                    "",
                                    -1);
        }

        @Override
        protected void onPostExecute(List<User> users) {

            super.onPostExecute(users);

            // The first suggestion task to finish hides the progress bar left visible by
            // InitialLoadTask.
            ViewUtils.hide(progressBar);

            if (users == null
                    || users.isEmpty()) {

                trendingEmpty.set(true);
                updateViewVisibility(FollowingFeedFragment.this);
                return;
            }

            ExploreAdapter exp = exploreAdapter;
            exp.usersToFollow.clear();

            // Row 7 is refreshed once after the clear and again after the refill.
            exp.notifyItemChanged(7);
            exp.usersToFollow.addAll(users);
            exp.notifyItemChanged(7);
        }
    }

    /**
     * Works like TrendingTopicsTask but calls searchUsersType10, fills usersToFollowList,
     * refreshes row 5 and sets cloudEmpty.
     */
    public final class CloudTopicsTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        protected List<User> doInBackground(Void... voids) {

            return
                    SocialApi
                            .searchUsersType10(
                                    getActivity(),
                                    "",
                                    -1);
        }

        @Override
        protected void onPostExecute(List<User> users) {

            super.onPostExecute(users);

            ViewUtils.hide(progressBar);

            if (users == null
                    || users.isEmpty()) {

                cloudEmpty.set(true);
                updateViewVisibility(FollowingFeedFragment.this);
                return;
            }

            ExploreAdapter exp = exploreAdapter;
            exp.usersToFollowList.clear();

            exp.notifyItemChanged(5);
            exp.usersToFollowList.addAll(users);
            exp.notifyItemChanged(5);
        }
    }

    /**
     * Fetches one post by id and inserts it above the current feed. The post id goes into
     * loadedIds, not shownIds. A null result changes nothing.
     */
    public final class LoadPostTask extends AsyncTask<Void, Void, Post2> {

        public final long postId;

        public LoadPostTask(long postId) {

            this.postId = postId;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Post2 doInBackground(Void... voids) {

            return
                    SocialApi
                            .getPostDetails(postId, getActivity(), PostType.POST);
        }

        @Override
        protected void onPostExecute(Post2 post) {

            super.onPostExecute(post);

            if (post != null) {

                postAdapter.items.add(DEFAULT_INDEX, post);
                postAdapter.notifyItemInserted(DEFAULT_INDEX);

                FollowingFeedFragment.this.loadedIds.add(post.id);
            }
        }
    }

    /**
     * Opens ExploreMoreActivity with an empty search query and the selector type that was tapped.
     */
    public final class ExploreOpenListener
            implements ExploreAdapter.ExploreCallback {

        public final void onTypeSelected(FeedType type) {

            Bundle b = new Bundle();
            b.putString("com.example.hmo.bns.KEY_SEARCH_QUERY", "");
            b.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", type);

            AppNavigator
                    .startActivityWithBundle(getActivity(), ExploreMoreActivity.class, b);
        }
    }

    public final class UserActionListener
            implements PostViewHolder.PostActionListener {

        @Override
        public final void onAction(app.post.PostBundle post) {

            // The scene transition is built from the hosting activity, and the result returns
            // through loginLauncher.
            ActivityOptionsCompat lo = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity());

            loginLauncher.launch(
                    AppNavigator.createPostDetailIntent(getActivity(), post),
                    lo);
        }

        @Override
        public final void onItemClick(long postId) {

            FeedAdapter adp = postAdapter;
            // Runs an ItemRemovalTask for this adapter and post id through AppUtils.runSafely.
            AppUtils.runSafely(new ItemRemovalTask(adp, postId));
        }
    }

    public final class ItemClickListener
            implements AdViewHolder.AdListener {

        @Override
        public final void onReport(NativeAd target, int position) {

            // Posting to the RecyclerView shows the report dialog on a later main-thread pass
            // instead of inside the ad click.
            videoPlayer
                    .post(
                            new ShowDialogRunnable(this, target, position));
        }
    }

    /**
     * Sends an ad report with the screen size and chosen reason. A response status of exactly 2
     * runs onFailure and any other status runs onSuccess. A null response runs neither. In every
     * case, ItemUpdateTask then runs for the reported position.
     */
    public final class PostActionTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final NativeAd target;
        public final String reason;
        public final int position;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public PostActionTask(
                NativeAd target,
                String reason,
                int position,
                DispatchRunnable onSuccess,
                Runnable onFailure) {

            this.target = target;
            this.reason = reason;
            this.position = position;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {

            return
                    SocialApi
                            .reportAd(getActivity(), target, AppUtils.getScreenSize(getActivity()), reason);
        }

        @Override
        protected void onPostExecute(ElteLorResponse res) {

            super.onPostExecute(res);

            if (res != null) {
                if (res.status != 2) {
                    onSuccess.run();

                } else {
                    onFailure.run();
                }
            }

            FeedAdapter adp = postAdapter;
            int postion = position;
            AppUtils
                    .runSafely(
                            new ItemUpdateTask(postion, 0, adp));
        }
    }

    /**
     * Creates a ReportReasonDialog and gives it a ReportDialogCallback that carries the ad and its
     * position. It then shows the dialog in this fragment's child fragment manager.
     */
    public final class ShowDialogRunnable
            implements Runnable {

        public final ItemClickListener listener;
        public final NativeAd target;
        public final int position;

        public ShowDialogRunnable(
                ItemClickListener listener, NativeAd target,
                int position) {

            this.listener = listener;
            this.target = target;
            this.position = position;
        }

        @Override
        public final void run() {

            ReportReasonDialog dlg = new ReportReasonDialog();

            dlg.listener =
                    new ReportDialogCallback(
                            FollowingFeedFragment.this, dlg, target, position);

            dlg.showDialog(FollowingFeedFragment.this.getChildFragmentManager());
        }
    }

}
